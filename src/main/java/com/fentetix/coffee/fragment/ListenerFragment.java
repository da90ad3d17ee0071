/*
 * Abstract fragment base that stores an EmptyMarker listener handed in through setListener,
 * usually the hosting activity.
 */
package com.fentetix.coffee.fragment;

public abstract class ListenerFragment extends BaseFragment {
    private EmptyMarker listener;


    /**
     * 设置交互侦听器。
     * <p/>
     * Activity需要实现指定的侦听器接口。
     *
     * @param listener 交互侦听器，一般为Activity
     */
    public void setListener(EmptyMarker listener) {
        this.listener = listener;
    }
}

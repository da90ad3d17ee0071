/*
 * Callback interface that passes one int count to change().
 */
package com.fentetix.coffee.widget.live;

public interface ISumBeanChangeListener
{
    void change(int count);
}

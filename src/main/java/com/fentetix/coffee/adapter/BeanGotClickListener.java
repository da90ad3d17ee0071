/*
 * Click handler for one row of the collectable-beans list: it keeps that row's bean and, on a tap,
 * passes it to whatever listener the adapter holds at that moment.
 */
package com.fentetix.coffee.adapter;

import android.view.View;

import com.fentetix.coffee.task.bean.Coffee_CoffeeBeansGot.CoffeeBeansGot;

class BeanGotClickListener implements View.OnClickListener {
    final CoffeeBeansGotAdapter adapter;
    final CoffeeBeansGot bean;

    BeanGotClickListener(CoffeeBeansGotAdapter adapter, CoffeeBeansGot coffeeBeansGot) {
        this.adapter = adapter;
        this.bean = coffeeBeansGot;
    }

    @Override
    public void onClick(View view) {
        if (adapter.beanListener != null)
            adapter.beanListener.onBeanClicked(bean);
    }

}

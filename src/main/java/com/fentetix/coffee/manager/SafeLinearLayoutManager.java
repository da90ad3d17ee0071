package com.fentetix.coffee.manager;

import android.content.Context;
import android.support.v7.widget.bg;
import android.support.v7.widget.db;
import android.support.v7.widget.di;

public class SafeLinearLayoutManager extends bg {

	public SafeLinearLayoutManager(Context context) {
		super(context);
	}


    @Override
    public boolean b() {
        return false;
    }


    // 布局时的越界异常只打印，不抛出
    @Override
    public void c(db recycler, di state) {
        try
        {
            // IndexOutOfBoundsException from super.c is printed and swallowed; every other
            // exception still propagates.
            super.c(recycler, state);
        }
        catch (IndexOutOfBoundsException e)        {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the chosen skills in a RecyclerView laid out by StackLayoutManager, and stays hidden while
 * there are none. The full skill list is loaded once at construction. setData maps each item's
 * skill id into that list, marks the matching labels and hands them to a new TopSkillAdapter.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.fentetix.coffee.adapter.TopSkillAdapter;
import com.fentetix.coffee.spinnerdata.SkillSet;
import com.fentetix.coffee.task.bean.Coffee_SkillGetBean;
import com.fentetix.coffee.task.bean.LabelItem;
import com.fentetix.coffee.widget.layoutmanager.StackLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Coffee_SkillView extends RecyclerView {
    private List<LabelItem> labels;
    private List<LabelItem> selectedLabels;

    public Coffee_SkillView(Context context) {
        super(context);
        initView();
    }

    public Coffee_SkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Coffee_SkillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        labels = SkillSet.getAllSkills(null);
        selectedLabels = new ArrayList<>();
        StackLayoutManager manager=new StackLayoutManager(getContext());
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(1);
        setLayoutManager(manager);

        setVisibility(GONE);

        setNestedScrollingEnabled(false);
        setHasFixedSize(false);

    }

    public void setData(List<Coffee_SkillGetBean.SkillItem> value){
        selectedLabels.clear();
        // A null or empty list hides the view after the previous selection has already been
        // cleared.
        if (value==null||value.size()==0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // skill ids are 1-based indexes into the full skill list
        for (Coffee_SkillGetBean.SkillItem item:value){
            int index = item.getSkillId() - 1;
            if (index < 0 || index >= labels.size()) {
                continue;
            }
            // temp is the object stored in labels, so the remark and status written here stay on
            // it for later setData calls. A repeated id adds the same object twice.
            LabelItem temp = labels.get(index);
            temp.setDes(item.getRemark());
            temp.setStatus(1);
            selectedLabels.add(temp);
        }

        TopSkillAdapter adapter=new TopSkillAdapter(selectedLabels,false);
        setAdapter(adapter);

    }
}

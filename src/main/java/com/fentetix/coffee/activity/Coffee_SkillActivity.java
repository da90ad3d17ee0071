/*
 * An editor for the user's skill labels. allSkills holds every known skill, where the skill with
 * id n sits at index n-1, and it fills the horizontal bottom list. selectedSkills holds the user's
 * chosen skills as the same LabelItem objects and fills the vertical top list. Requests 1004
 * (load), 1003 (save a remark) and 1005 (delete) go through startPostTaskWithParams. Their results
 * in onSuccess change item status (1 chosen, 0 not) and refresh both lists, either directly or
 * through a Handler message. When the toolbar listener's onRefresh runs, the chosen ids and the
 * latest completion rate are put into the activity result.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.BottomSkillAdapter;
import com.fentetix.coffee.adapter.TopSkillAdapter;
import com.fentetix.coffee.spinnerdata.SkillSet;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_SkillDelBean;
import com.fentetix.coffee.task.bean.Coffee_SkillGetBean;
import com.fentetix.coffee.task.bean.Coffee_SkillUploadBean;
import com.fentetix.coffee.task.bean.LabelItem;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class Coffee_SkillActivity extends BaseToolbarTaskActivity implements Handler.Callback,ToolbarListener {

    /**
     * The only message this activity's Handler acts on. It refreshes both adapters and the empty
     * view.
     */
    private static final int REFRESH_UI_WHAT = 1;

    private TopSkillAdapter topAdapter;
    private BottomSkillAdapter bottomAdapter;

    private RecyclerView topSkillList;
    private RecyclerView bottomSkillList;

    private View emptyView;

    /**
     * Indexed by skill id minus one. Every server id is turned into an item through get(id - 1),
     * so an id outside 1..size throws.
     */
    List<LabelItem> allSkills;
    /**
     * Holds the same objects as allSkills, so a status or description change on one item shows in
     * both lists.
     */
    List<LabelItem> selectedSkills;

    InputDialog descriptionDialog;
    InputDialog deleteDialog;

    /**
     * addOrUpdateSkill sets this item's status to 1, so it must be non-null whenever a 1003 result
     * arrives.
     */
    LabelItem currentItem;

    /**
     * Stays -1 until a 1003 or 1005 result supplies a rate. onRefresh adds "rate" only when the
     * value is above 0.
     */
    private int completeRate = -1;

    private Handler refreshHandler;

    void uploadSkillRemark(int id,String remark){
        // The numeric id is sent as a string. The response comes back as request 1003.
        startPostTaskWithParams(1003, "user/updateSkill.do", Coffee_SkillUploadBean.class,
                new String[]{
                    "skillId",""+id,
                    "remark",remark
        });
    }


    private void loadSkills(Coffee_SkillGetBean getBean){
        // Each saved skill marks its catalogue entry and appends it. For example, a server item
        // with skillId 3 and remark "x" takes allSkills.get(2), sets its description to "x" and
        // its status to 1, and adds it to the top list.
        List<Coffee_SkillGetBean.SkillItem> list = getBean.getData().getList();
        for (Coffee_SkillGetBean.SkillItem item : list){
            LabelItem labelItem = allSkills.get(item.getSkillId() - 1);
            labelItem.setDes(item.getRemark());
            labelItem.setStatus(1);
            selectedSkills.add(labelItem);
        }
    }

    private void addOrUpdateSkill(LabelItem item){
        if (item != null) {
            // An item already in the list is removed and put back at the same index, so the top
            // list keeps its order. A new item is appended to the end.
            if (!selectedSkills.contains(item)) {
                selectedSkills.add(item);
            } else {
                int index = selectedSkills.indexOf(item);
                selectedSkills.remove(index);
                selectedSkills.add(index, item);
            }
            if (selectedSkills.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            topAdapter.notifyDataSetChanged();

            currentItem.setStatus(1);
            bottomAdapter.notifyDataSetChanged();
        }
    }


    void openDescriptionDialog(String title){
        showDescriptionDialog(title,null);
    }

    /**
     *  弹框用来输入描述
     * @param title 标题
     * @param text 已有的描述，可为空
     */
    void showDescriptionDialog(String title,String text){
        // The first call builds the dialog with a 20-character limit, its callback and its show
        // listener. Later calls reuse the dialog, changing only the title and the input text.
        if (descriptionDialog == null){
            descriptionDialog = new InputDialog(this);
            descriptionDialog.setTitle("请描述一下\""+title+"\"的牛掰程度...");
            descriptionDialog.setHint("我要开始描述啦");
            descriptionDialog.setMaxLength(20);
            descriptionDialog.setHint("(限20字)");
            descriptionDialog.setEnabled(false);
            if(!StringUtils.isEmpty(text)){
                descriptionDialog.setText(text);
            }
            descriptionDialog.setCallback(new SkillInputDialogListener(this));
            descriptionDialog.setOnShowListener(new SkillInputDialogShowListener(this));
        }else {
            descriptionDialog.setTitleText("请描述一下\""+title+"\"的牛掰程度...");
            if(!StringUtils.isEmpty(text)){
                descriptionDialog.setInputText(text);
            }else {
                // Passing null clears any text left from an earlier skill, so it does not carry
                // over to this one.
                descriptionDialog.setInputText(null);
            }
        }
        descriptionDialog.show();
    }

    private void removeSkill(LabelItem item){
        int index = allSkills.indexOf(item);
        selectedSkills.remove(item);
        // Status 0 makes the bottom list show the skill as not chosen after its notify.
        item.setStatus(0);
        if (selectedSkills.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
        topAdapter.notifyDataSetChanged();

        bottomAdapter.notifyDataSetChanged();
    }

    
    void showDeleteConfirm(String key){
        // The dialog is built once. Later calls only replace the message with the new skill name.
        if (deleteDialog == null){
            deleteDialog = new InputDialog(this);
            deleteDialog.setMessage("确定删除\""+key+"\"技能？");
            deleteDialog.setCallback(new SkillConfirmDialogListener(this));
        }else {
            deleteDialog.setMessageText("确定删除\""+key+"\"技能？");
        }
        deleteDialog.show();
    }

    /**
     * Must run after initViews, because it attaches adapters to the RecyclerViews found
     * there. It ends by requesting the saved skills (1004).
     */
    private void initAdaptersAndLoad(){
        refreshHandler = new Handler(this);
        // Both adapters get the live lists, so changes to selectedSkills or allSkills appear after
        // notifyDataSetChanged.
        allSkills = SkillSet.getAllSkills(null);
        selectedSkills = new ArrayList<LabelItem>();
        topAdapter = new TopSkillAdapter(selectedSkills);
        topSkillList.setAdapter(topAdapter);
        bottomAdapter = new BottomSkillAdapter(allSkills);
        bottomSkillList.setAdapter(bottomAdapter);

        requestSkills();
    }

    void deleteSkill(int id){
        startPostTaskWithParams(1005,"user/deleteSkill.do",Coffee_SkillDelBean.class,
                new String[]{
                        "skillId", "" + id
                });
    }

    private void setListeners(){
        bottomAdapter.setListener(new SkillTypeSelectListener(this));
        topAdapter.setClickListener(new SkillLabelSelectListener(this));
        topAdapter.setLongClickListener(new SkillSelectListener(this));

        setToolbarListener(this);
    }

    private void initViews(){
        topSkillList = (RecyclerView) findViewById(R.id.topSkill);
        bottomSkillList = (RecyclerView) findViewById(R.id.bottomSkill);
        emptyView = findViewById(R.id.empty_txt);

        LinearLayoutManager topLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the bottom list scrolls sideways.
        bottomLayoutManager.setOrientation(0);
        bottomSkillList.setLayoutManager(bottomLayoutManager);
        topSkillList.setLayoutManager(topLayoutManager);
    }

    private void requestSkills(){
        startPostTaskWithParams(1004,"user/getSkill.do", Coffee_SkillGetBean.class);
    }

    @Override
    public void onSuccess(int requestId, BaseBean bean){
        super.onSuccess(requestId,bean);
        // Results without a success status are ignored after the superclass has seen them.
        if (bean.isStatusSuccess()){
            switch (requestId){
                case 1003:
                    Coffee_SkillUploadBean skillBean = (Coffee_SkillUploadBean) bean;
                    showToast(bean.getMsg());
                    completeRate = skillBean.getData().getCompliteRate();
                    int id = skillBean.getData().getSkillId();
                    // The response's skill id picks the catalogue entry, which then gets the
                    // server's remark and is added or replaced in the top list.
                    LabelItem item = allSkills.get(id - 1);
                    item.setDes(skillBean.getData().getRemark());
                    addOrUpdateSkill(item);
                    // addOrUpdateSkill has already notified the adapters. This message refreshes
                    // both lists and the empty view once more on a later turn of the message loop.
                    refreshHandler.sendEmptyMessage(REFRESH_UI_WHAT);
                    break;
                case 1004:
                    Coffee_SkillGetBean getBean = (Coffee_SkillGetBean) bean;
                    loadSkills(getBean);
                    // loadSkills only changes the lists, so this message is what makes the loaded
                    // skills appear.
                    refreshHandler.sendEmptyMessage(REFRESH_UI_WHAT);
                    break;
                case 1005:
                    Coffee_SkillDelBean delBean = (Coffee_SkillDelBean) bean;
                    completeRate = delBean.getData().getCompliteRate();
                    // The server's skill id, not the clicked item, decides which entry is removed.
                    removeSkill(allSkills.get(delBean.getData().getSkillId() - 1));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh(){
        // The chosen skills are joined into a string by SkillSet and returned as "skill_tag".
        String id = SkillSet.getSelectedIdString(selectedSkills,3);
        Intent intent = new Intent();
        intent.putExtra("skill_tag",id);
        if (completeRate > 0) {
            intent.putExtra("rate", completeRate);
        }
        // This only sets the result; the activity does not finish here.
        setResult(RESULT_OK,intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case REFRESH_UI_WHAT:
                topAdapter.notifyDataSetChanged();
                bottomAdapter.notifyDataSetChanged();
                if (selectedSkills.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            default:
                return false;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_skill_activity);
        setToolbarTitleRes(R.string.txt_skill);
        initViews();
        initAdaptersAndLoad();
        setListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed before the activity goes away, so their windows are
        // not left attached to a destroyed activity.
        if (descriptionDialog != null && descriptionDialog.isShowing()){
            descriptionDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()){
            deleteDialog.dismiss();
        }
        // Both adapters are cleared after the dialogs are closed.
        topAdapter.clear();
        bottomAdapter.clear();
    }
}

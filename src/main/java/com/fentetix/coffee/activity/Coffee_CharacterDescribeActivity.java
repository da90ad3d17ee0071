/*
 * Edits the user's character text, which is capped at 140 characters, and shows a coffee-bean
 * progress bar for the first 40. A static savedLength holds the longest length seen in this
 * process. initViews raises it from the intent extras and the existing text, and a successful save
 * raises it again. Saving posts the trimmed text to user/updateUserInfo.do under request code
 * 1008, and the reply is returned to the caller with the new length.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.MyProfileModifyBean;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.EditTextIncludeNum;
import com.fentetix.coffee.widget.RateProgressLayout;

public class Coffee_CharacterDescribeActivity extends BaseToolbarTaskActivity {
    EditTextIncludeNum editText;
    RateProgressLayout rateLayout;
    private TextView countText;
    private String originalCharacter;
    private String content;
    private int remainLength;
    private int introduceCoffeeGot;
    /**
     * Being static, this value is shared by every instance and lasts for the process, so a
     * reopened screen starts from the highest previous length.
     */
    static int savedLength;//获取开始的长度
    private RelativeLayout beanLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_character_describe);
        setToolbarTitleRes(R.string.txt_character);
        setMenuResId(R.menu.coffee_character_describe_menu);
        initViews();
        initListeners();
    }

    /**
     * Returns the larger value, or first on a tie.
     */
    private int maxOfLengths(int first, int second) {
        if (first >= second) {
            return first;
        } else {
            return second;
        }
    }

    private void initViews() {
        editText = (EditTextIncludeNum) findViewById(R.id.character_describe_editText);
        beanLayout = (RelativeLayout) findViewById(R.id.character_bean_lay);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            introduceCoffeeGot = bundle.getInt("is_have_set");
            originalCharacter = bundle.getString("character");
        }
        // introduceCoffeeGot is 0 when the extra is missing, giving remainLength 40. For example, introduceCoffeeGot
        // 15 gives 25; remainLength * 40 / 40 is just remainLength. Above 40, remainLength goes
        // negative and leaves savedLength unchanged.
        if (introduceCoffeeGot >= 0) {
            remainLength = 40 - introduceCoffeeGot;
            savedLength = maxOfLengths(savedLength, remainLength * 40 / 40);  //修改之前已经使用过的长度
        }
        // Existing text can raise the value further. For example, savedLength 25 with a
        // 30-character original gives 30.
        if (!StringUtils.isEmpty(originalCharacter)) {
            int readyLength = originalCharacter.length();  //已有的内容长度
            savedLength = maxOfLengths(savedLength, readyLength);  //上次使用过的长度和本次已有的内容长度最大值
        }
        editText.setEditTextHint(R.string.character_decribe_edittext_hint);
        editText.setLength(140);
        editText.setEditTextContent(originalCharacter);
        editText.requestFocus();
        countText = (TextView) findViewById(R.id.coffee_bean_count_text);
        countText.setText(getText(R.string.coffee_bean_count_hint1));
        rateLayout = (RateProgressLayout) findViewById(R.id.coffee_bean_anim);

        // 如果输入的个人介绍没超过40字,显示，超过隐藏
        if (savedLength < 40) {
            rateLayout.setMaxLength(40);
            rateLayout.setMaxBean(40);
            // The cursor goes to the end of the existing text, and progress is seeded only when
            // there is existing text.
            if (!StringUtils.isEmpty(originalCharacter)) {
                editText.setSelection(originalCharacter.length());
                rateLayout.setCurrentLength(savedLength);
            }
        } else {
            beanLayout.setVisibility(View.GONE);
        }
    }


    private void initListeners() {
        editText.setOnLengthChangeListener(new CharacterCountListener(this));
    }

    /**
     * Unchanged text skips the network call and just closes. This path also dismisses the loading
     * dialog the caller opened.
     */
    private void saveCharacter(String s) {
        if ((originalCharacter != null) && (originalCharacter.equals(s))) {
            dismissLoadingDialog();
            finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
        } else {
            updateUserInfo(new String[]{"introduce", s});
        }
    }

    private void updateUserInfo(String... args) {
        startPostTaskWithParams(1008, "user/updateUserInfo.do", MyProfileModifyBean.class, args);
    }

    @Override
    public void onSuccess(int requestCode, BaseBean result) {
        super.onSuccess(requestCode, result);
        // content is the trimmed text captured in handleToolbarItem before the request, so it is
        // non-null here. For example, savedLength 30 and a 45-character save give 45.
        if (requestCode == 1008) {
            if (result.isStatusSuccess()) {
                savedLength = maxOfLengths(savedLength, content.length());
                MyProfileModifyBean bean = (MyProfileModifyBean) result;
                Intent intent = new Intent();
                intent.putExtra("get_character_msg", result.getMsg());
                intent.putExtra("character", bean.getData().getIntroduce());
                intent.putExtra("rate", bean.getData().getCompliteRate());
                // The caller receives the server's copy of the introduce text and completion rate
                // along with the updated length.
                intent.putExtra("character_old_length", savedLength);
                setResult(Activity.RESULT_OK, intent);
                finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
            }
        }
        // The dialog closes for every request code; a failed save keeps the screen open for
        // another try.
        dismissLoadingDialog();
    }

    @Override
    public void handleToolbarItem(MenuItem item) {
        super.handleToolbarItem(item);
        switch (item.getItemId()) {
            case R.id.action_character_save:
                hideKeyboard();
                // Only whitespace counts as empty after trim, which shows a snackbar and sends
                // nothing.
                content = editText.getContent().toString().trim();
                if (!(StringUtils.isEmpty(content))) {
                    showLoadingDialog();
                    System.out.println(content);
                    saveCharacter(content);
                } else {
                    showSnackbar(R.string.coffee_empty);
                }
                break;
        }
    }
}

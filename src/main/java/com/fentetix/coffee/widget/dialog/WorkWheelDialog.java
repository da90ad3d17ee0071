/*
 * Builds and shows a two-wheel picker: the first wheel lists groups from IndustryPositionData, the
 * second lists the positions in the selected group. createDialog finds the starting pair from
 * selectedCode, fills both wheels and attaches listeners to the first wheel. Those listeners and
 * WorkWheelConfirmListener receive this dialog and can reach its package-private cityWheel,
 * provinceIndex, cityData, dismissOnSelect and listener fields.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.wheel.WheelView;
import com.fentetix.coffee.widget.wheel.adapter.ArrayWheelAdapter;

public class WorkWheelDialog extends WheelDialogHelper {
    private String title;

    private WheelView provinceWheel;
    /**
     * Package-private so the listeners that are given this dialog can reach it.
     */
    WheelView cityWheel;

    /**
     * Index of the group shown on the first wheel; createDialog sets it, and it must be a valid
     * index into cityData.getPositionNames().
     */
    int provinceIndex;

    Context context;

    com.fentetix.coffee.spinnerdata.IndustryPositionData cityData =
            new com.fentetix.coffee.spinnerdata.IndustryPositionData();

    private String selectedCode;

    boolean dismissOnSelect = false;

    WorkWheelCallback listener;

    public enum OccupationDialogStyle{
        NONE,
        SHOW_SELECT;
    }


    public WorkWheelDialog(Context context, String title, String selectedCode, WorkWheelCallback listener){
        this.context = context;
        this.title = title;
        this.selectedCode = selectedCode;
        this.listener = listener;
    }

    public CustomDialog createDialog(){
        int provIdx = 0;
        int cityIdx = 0;
        // A null or empty code, or one of two characters or fewer, keeps both indices at 0.
        if(!TextUtils.isEmpty(selectedCode)&& selectedCode.length()>2){
            // the group code is the selected code with its last two digits replaced by "00"
            String tmp = selectedCode.substring(0, (selectedCode.length()-2));
            // E.g. "120305" gives tmp "1203" and groupCode "120300".
            String groupCode = tmp + "00";
            // every group is scanned, so the last matching group wins
            for(int i=0;i<cityData.getGroupCodes().length;i++){
                if(groupCode.equals(cityData.getGroupCodes()[i])){
                    provIdx = i;
                    // cityIdx changes only inside a matching group; if the code is not found
                    // there, the first position (0) is used.
                    for(int j=0;j<cityData.getPositionCodes()[i].length;j++){
                        if(selectedCode.equals(cityData.getPositionCodes()[i][j])){
                            cityIdx = j;
                            break;
                        }
                    }
                }
            }
        }

        int selectlineheight = context.getResources().getDimensionPixelSize(R.dimen.dialog_city_selectLineHeight);
        int color = context.getResources().getColor(R.color.base_bg_color);

        // Inflated with the application context rather than the context passed in.
        View view = LayoutInflater.from(AppContext.appContext).inflate(R.layout.dialog_location_wheel, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        provinceWheel = (WheelView)view.findViewById(R.id.wheel1);
        cityWheel = (WheelView)view.findViewById(R.id.wheel2);

        provinceWheel.setWheelBackground(R.drawable.drawable_transparent);
        provinceWheel.setDrawShadows(false);
        provinceWheel.setSelectLine(selectlineheight, color, 0.55F);

        cityWheel.setWheelBackground(R.drawable.drawable_transparent);
        cityWheel.setDrawShadows(false);
        cityWheel.setSelectLine(selectlineheight, color, 0.55F);

        ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<String>(context, cityData.getIndustryNames());
        provinceAdapter.setTextSize(context.getResources().getDimension(R.dimen.dialog_city_textSize));
        provinceAdapter.setTextHeight(context.getResources().getDimensionPixelSize(R.dimen.dialog_city_textHeight));
        provinceWheel.setViewAdapter(provinceAdapter);

        // Falls back to group 0 when provIdx is past the end of the industry names array; provIdx
        // is never negative, since it is either 0 or a loop index.
        if (provIdx >= 0 && cityData.getIndustryNames().length > provIdx){
            provinceIndex = provIdx;
        }else{
            provinceIndex = 0;
        }

        provinceWheel.setCurrentItem(provinceIndex);

        // Number of positions in the chosen group; a cityIdx at or beyond it falls back to 0.
        int cityidx = cityData.getPositionNames()[provinceIndex].length;
        int cidx = 0;
        if (cityIdx >= 0 && cityidx > cityIdx) {
            cidx = cityIdx;
        }

        // Fills the second wheel with that group's position names and selects cidx.
        setupTextWheel(context, cityWheel, cityData.getPositionNames()[provinceIndex], cidx);

        // Only the first wheel gets scroll and change listeners.
        provinceWheel.addScrollingListener(new WorkWheelScrollListener(this));

        provinceWheel.addChangingListener(new WorkWheelChangeListener(this));

        // Shows the dialog with cancel and OK labels, passes WorkWheelConfirmListener as the last
        // listener argument, and returns the CustomDialog it shows.
        return DialogUtils.showCustomColorDialog(context, Gravity.NO_GRAVITY,
                title, view, StringUtils.getString(R.string.btn_cancel),
                context.getResources().getColorStateList(R.drawable.dialog_button_text_bg_black_selector),
                null, StringUtils.getString(R.string.btn_ok),
                null,new WorkWheelConfirmListener(this));
    }
}

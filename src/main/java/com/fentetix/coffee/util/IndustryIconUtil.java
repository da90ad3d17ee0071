/*
 * Maps an industry id string to one of fifteen drawable names, icon_dialog_industry_01 to _15, and
 * resolves that name to a resource id at run time through the application context's Resources. The
 * switch groups several ids onto one icon. A null id and any id not listed both end at _15.
 */
package com.fentetix.coffee.util;

import android.content.res.Resources;

import com.fentetix.coffee.system.AppContext;

public class IndustryIconUtil {

    /**
     * 根据 industryId 获取行业的图标 id: icon 的命名如： icon_dialog_industry_01, 最后 2 个数字为 01 ～ 15
     * @param industryId 行业 id
     * @return icon id
     */
    public static int getIndustryIconId(String industryId) {
        // Without an application context or its Resources the lookup is skipped and 0 is returned.
        // getIdentifier also returns 0 when no drawable has that name, so callers should read 0 as
        // no icon.
        Resources resources;
        if (AppContext.appContext != null
                && (resources = AppContext.appContext.getResources()) != null) {
            return resources.getIdentifier(getIndustryIconName(industryId),
                    "drawable", AppContext.appContext.getPackageName());
        }
        return 0;
    }

    private static String getIndustryIconName(String industryId) {
        // This starting value is overwritten on every path below, since the null branch and every
        // switch branch, default included, assign a name.
        String iconName = "icon_dialog_industry_01";
        // The null check has to come first because a switch on a null String throws
        // NullPointerException.
        if (industryId == null) {
            iconName = "icon_dialog_industry_15";
        } else {
            // Matching is exact string equality, so an id with extra characters, for example "
            // 10014" with a leading space, falls to default.
            switch (industryId) {
                case "10014":
                case "10019":
                case "10020":
                case "10036":
                case "10001":
                    iconName = "icon_dialog_industry_01";
                    break;
                case "10013":
                case "10023":
                    iconName = "icon_dialog_industry_02";
                    break;
                case "10006":
                case "10034":
                    iconName = "icon_dialog_industry_03";
                    break;
                case "10039":
                    iconName = "icon_dialog_industry_04";
                    break;
                case "10002":
                case "10026":
                case "10003":
                case "10010":
                case "10009":
                case "10021":
                case "10031":
                    iconName = "icon_dialog_industry_05";
                    break;
                case "10024":
                    iconName = "icon_dialog_industry_06";
                    break;
                case "10007":
                case "10022":
                case "10025":
                case "10035":
                case "10049":
                case "10050":
                case "10051":
                case "10038":
                    iconName = "icon_dialog_industry_07";
                    break;
                case "10045":
                    iconName = "icon_dialog_industry_08";
                    break;
                case "10004":
                case "10042":
                case "10016":
                case "10018":
                    iconName = "icon_dialog_industry_09";
                    break;
                case "10028":
                    iconName = "icon_dialog_industry_10";
                    break;
                case "10008":
                case "10012":
                    iconName = "icon_dialog_industry_11";
                    break;
                case "10047":
                    iconName = "icon_dialog_industry_12";
                    break;
                case "10005":
                case "10015":
                case "10017":
                case "10027":
                case "10030":
                case "10032":
                case "10033":
                case "10037":
                case "10040":
                case "10041":
                case "10043":
                case "10046":
                case "10048":
                    iconName = "icon_dialog_industry_13";
                    break;
                case "10011":
                case "10044":
                    iconName = "icon_dialog_industry_14";
                    break;
                case "10029":
                // 10029 shares the default branch, so it and any unlisted id, for example 10099,
                // map to _15, the same icon as a null id.
                default:
                    iconName = "icon_dialog_industry_15";
                    break;
            }
        }
        return iconName;
    }
}

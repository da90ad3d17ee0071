/*
 * Defines the twelve fixed skills, each pairing an id from 1 to 12 with a drawable resource. It
 * turns comma-separated id strings such as "1,2,4,5" into LabelItem lists and turns selected items
 * back into strings for upload. Display names live in the parallel names array, indexed by
 * declaration position, so constant order, names order and id order must stay in step. Parsing
 * maps id n to position n-1 of the lazily cached enum list. The two output methods read each
 * selected item's typeId rather than its position.
 */
package com.fentetix.coffee.spinnerdata;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.LabelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public enum SkillSet {
	
	/**下得厨房*/
	Type_1(1,R.drawable.coffee_icon_talent_cook_selector),
	
	/**会点乐器*/
	Type_2(2,R.drawable.coffee_icon_talent_piano_selector),
	
	/**会门外语*/
	Type_3(3,R.drawable.coffee_icon_talent_foreignlanguage_selector),
	
	/**运动达人*/
	Type_4(4,R.drawable.coffee_icon_talent_sport_selector),
	
	/**身材诱人*/
	Type_5(5,R.drawable.coffee_icon_talent_sexy_selector),
	
	/**IT编程*/
	Type_6(6,R.drawable.coffee_icon_talent_it_selector),
	
	/**只会赚钱*/
	Type_7(7,R.drawable.coffee_icon_talent_money_selector),
	
	/**种花养草*/
	Type_8(8,R.drawable.coffee_icon_talent_gardener_selector),
	
	/**文采斐然*/
	Type_9(9,R.drawable.coffee_icon_talent_write_selector),
	
	/**擅长搞笑*/
	Type_10(10,R.drawable.coffee_icon_talent_makefun_selector),
	
	/**精力旺盛*/
	Type_11(11,R.drawable.coffee_icon_talent_handmake_selector),
	
	/**智商飙高*/
	Type_12(12,R.drawable.coffee_icon_talent_intelligence_selector);
	
	private static List<SkillSet> allSkillSet = null;
	/**
	 * names[i] labels the i-th declared constant. Adding or reordering constants without matching
	 * this array mislabels items, or indexes past its end.
	 */
	private static String [] names = new String[]{"下得厨房","会点乐器","会门外语","运动达人",
		"身材诱人","IT编程","只会赚钱","种花养草","文采斐然","擅长搞笑","精力旺盛",
		"智商飙高"};
	
	private int typeId = 0;
	private int resourceId = 0;
	
	private SkillSet(int typeId,int resourceId){
		this.typeId = typeId;
		this.resourceId = resourceId;
	}


	/**
	 * 技艺的icon是固定的，那么这里定义一个List来存储静态的所有技艺，然后需要加载时从该静态的列表中获取，同时根据技艺ID告诉使用者那些已经被选择
	 * @param skillString 传入的技艺如：1,2,4,5
	 */
	public static LinkedList<LabelItem> getAllSelectedSkills(String skillString){
		// A max of 0 turns the limit off, so every listed id is returned.
		return getAllSelectedSkills(skillString,0);
	}
	
	/**
	 * 通过传入的skillString获取选择了的icon对应list位置的数组
	 * @return
	 */
	public static LinkedList<LabelItem> getAllSelectedSkills(String skillString,int max){
		// Items here carry only an icon and a type id; name and status are left unset.
		List<LabelItem> linkedList = new ArrayList<LabelItem>();
		List<SkillSet> skillSets = getAllSkillSet();
		LinkedList<LabelItem> returnlist = new LinkedList<LabelItem>();
		for (int i=0,size=skillSets.size();i<size;i++) {
			SkillSet skillSet = skillSets.get(i);
			LabelItem labelItem = new LabelItem();
			labelItem.setIcon(skillSet.getResourceId());
			labelItem.setTypeId(skillSet.getTypeId());
			linkedList.add(labelItem);
		}
		//对已经选择好的状态进行修正
		if(skillString != null){
			String[] s = skillString.split(",");
			int tag = 0;
			for (String choseid : s) {
				// Adds the item at position id-1 and keeps the input order; a repeated id adds the
				// same item again.
				returnlist.add(linkedList.get(Integer.valueOf(choseid)-1));
				tag++;
				// Stops once tag reaches max. With "1,2,4,5" and max 2, only the items for ids 1
				// and 2 are returned. A max of 0 or below never stops early.
				if(max > 0 && tag > max -1 ){//最多获取max值的标签
					return returnlist;
				}
			}
		}
		
		return returnlist;
	}
	
	/**
	 * 获取所有的技艺
	 * @return
	 */
	public static List<SkillSet> getAllSkillSet(){
		if(allSkillSet == null){
			allSkillSet = new ArrayList<SkillSet>();
			// Type_n lands at index n-1, which every id-1 lookup relies on; all callers receive
			// this same list.
			Collections.addAll(allSkillSet, SkillSet.values());
		}
		
		return allSkillSet;
	}
		
	/**
	 * Builds every skill with icon, id, name and status 0, then sets status 1 at position id-1 for
	 * each id in chosedString, so "2,6" selects indexes 1 and 5. Null leaves everything
	 * unselected. A non-numeric entry throws NumberFormatException, and an id outside 1 to 12
	 * throws IndexOutOfBoundsException.
	 */
	public static List<LabelItem> getAllSkills(String chosedString){
		List<LabelItem> linkedList = new ArrayList<LabelItem>();
		List<SkillSet> skillSets = getAllSkillSet();
		for (int i=0,size=skillSets.size();i<size;i++) {
			SkillSet skillSet = skillSets.get(i);
			LabelItem labelItem = new LabelItem();
			labelItem.setIcon(skillSet.getResourceId());
			labelItem.setTypeId(skillSet.getTypeId());
			labelItem.setLabelName(SkillSet.names[i]);
			labelItem.setStatus(0);
			linkedList.add(labelItem);
		}
		
		//对已经选择好的状态进行修正
		if(chosedString != null){
			String[] s = chosedString.split(",");
			for (String choseid : s) {
				linkedList.get(Integer.valueOf(choseid)-1).setStatus(1);
			}
		}
		
		return linkedList;
	}
	
	/**
	 * 传入的是服务器上标签从1开始到12
	 * @param type
	 * @return
	 */
	public static LabelItem getLabelItem(int type){
		// Rebuilds the full unselected list on every call and picks position type-1, so type 1
		// gives the first declared skill.
		return getAllSkills(null).get(type-1);
	}
	
	public static int getSkillIcon(int typeId){
		// typeId 4 resolves to Type_4; ids outside 1 to 12 make valueOf throw
		// IllegalArgumentException.
		return SkillSet.valueOf("Type_"+typeId).getResourceId();
	}
	
	public int getResourceId() {
		return resourceId;
	}
	
	public int getTypeId() {
		return typeId;
	}
	
	/**
	 * 获取可以上传的 技能的ID 和 描述
	 * @param labelItems
	 * @return	得到如：1,xx,2,xx这样的格式
	 */
	public static String getSelectedForUpload(List<LabelItem> labelItems){
		StringBuilder builder = new StringBuilder();
		for (LabelItem labelItem : labelItems) {
			if(labelItem.getStatus() == 1){
				// Each selected item adds its typeId and then its description. Ids 1 and 4 with
				// descriptions a and b give "1,a,4,b" once the trailing comma is removed, and no
				// selection gives the empty string.
				builder.append(labelItem.getTypeId()).append(",")
				.append(labelItem.getDes()).append(",");
			}
		}
		
		if(builder.length() > 0){
			builder.deleteCharAt(builder.length()-1);
		}
		
		return builder.toString();
	}
	
	/**
	 * 获取选择的技能的Id
	 * @param labelItems
	 * @param status 未使用
	 * @return
	 */
	public static String getSelectedIdString(List<LabelItem> labelItems,int status){
		String values = null;
		// Returns null for a null or empty list, but returns the empty string when items exist and
		// none has status 1. The ids come from each item's typeId, not its position.
		if(null != labelItems && labelItems.size()!=0){
			StringBuilder builder = new StringBuilder();
			for (LabelItem labelItem : labelItems) {
				if(labelItem.getStatus() == 1){
					builder.append(labelItem.getTypeId()).append(",");
				}
			}
			
			if(builder.length() > 0){
				builder.deleteCharAt(builder.length()-1);
			}
			
			values = builder.toString();
			
		}
		
		return values;
	}
}

/*
 * Mirrors the skill set with small icon drawables. Twelve constants pair ids 1 to 12 with
 * resources, and the parallel names array supplies display names by declaration position.
 * Comma-separated id strings become LabelItem lists by mapping id n to position n-1 of the lazily
 * cached enum list. Selected items turn back into an upload string of id and description pairs.
 * Constant order, names order and id order must stay aligned for these lookups to find the right
 * skill.
 */
package com.fentetix.coffee.spinnerdata;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.LabelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public enum SkillSetSmall {
	
	/**下得厨房*/
	Type_1(1,R.drawable.icon_talent_cook_small),
	
	/**会点乐器*/
	Type_2(2,R.drawable.icon_talent_pinao_small),
	
	/**会门外语*/
	Type_3(3,R.drawable.icon_talent_foreignlanguage_small),
	
	/**运动达人*/
	Type_4(4,R.drawable.icon_talent_sport_small),
	
	/**身材诱人*/
	Type_5(5,R.drawable.icon_talent_sexy_small),
	
	/**IT编程*/
	Type_6(6,R.drawable.icon_talent_it_small),
	
	/**只会赚钱*/
	Type_7(7,R.drawable.icon_talent_money_small),
	
	/**种花养草*/
	Type_8(8,R.drawable.icon_talent_gardener_small),
	
	/**文采斐然*/
	Type_9(9,R.drawable.icon_talent_write_small),
	
	/**擅长搞笑*/
	Type_10(10,R.drawable.icon_talent_makefun_small),
	
	/**精力旺盛*/
	Type_11(11,R.drawable.icon_talent_handmake_small),
	
	/**智商飙高*/
	Type_12(12,R.drawable.icon_talent_intelligence_small);
	
	private static List<SkillSetSmall> allSkillSetSmall = null;
	/**
	 * names[i] labels the i-th declared constant, so this array must match the declaration order
	 * and count.
	 */
	private static String [] names = new String[]{"下得厨房","会点乐器","会门外语","运动达人",
		"身材诱人","IT编程","只会赚钱","种花养草","文采斐然","擅长搞笑","精力旺盛",
		"智商飙高"};
	
	private int typeId = 0;
	private int resourceId = 0;
	
	private SkillSetSmall(int typeId,int resourceId){
		this.typeId = typeId;
		this.resourceId = resourceId;
	}


	
	/**
	 * 通过传入的skillString获取选择了的icon对应list位置的数组
	 * @return
	 */
	public static LinkedList<LabelItem> getAllSelectedSkills(String skillString,int max){
		// Items carry only an icon and a type id. When max is above 0, the loop returns after max
		// ids, so "3,5,7" with max 2 yields ids 3 and 5.
		List<LabelItem> linkedList = new ArrayList<LabelItem>();
		List<SkillSetSmall> skillSets = getAllSkillSetSmall();
		LinkedList<LabelItem> returnlist = new LinkedList<LabelItem>();
		for (int i=0,size=skillSets.size();i<size;i++) {
			SkillSetSmall skillSet = skillSets.get(i);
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
				returnlist.add(linkedList.get(Integer.valueOf(choseid)-1));
				tag++;
				// tag counts the items added so far; a max of 0 or below never triggers the early
				// return.
				if(max > 0 && tag > max -1 ){//最多获取max值的标签
					return returnlist;
				}
			}
		}
		
		return returnlist;
	}
	
	/**
	 * Works like getAllSelectedSkills with no limit. Each id in chosedString, in input order and
	 * with repeats, maps to the item at position id-1, and null gives an empty list.
	 */
	public static LinkedList<LabelItem> getAllSelectedSkillsSmall(String chosedString){
		List<LabelItem> linkedList = new ArrayList<LabelItem>();
		List<SkillSetSmall> skillSets = getAllSkillSetSmall();
		LinkedList<LabelItem> returnlist = new LinkedList<LabelItem>();
		for (int i=0,size=skillSets.size();i<size;i++) {
			SkillSetSmall skillSet = skillSets.get(i);
			LabelItem labelItem = new LabelItem();
			labelItem.setIcon(skillSet.getResourceId());
			labelItem.setTypeId(skillSet.getTypeId());
			linkedList.add(labelItem);
		}
		//对已经选择好的状态进行修正
		if(chosedString != null){
			String[] s = chosedString.split(",");
			for (String choseid : s) {
				returnlist.add(linkedList.get(Integer.valueOf(choseid)-1));
			}
		}
		
		return returnlist;
	}
	
	/**
	 * 获取所有的技艺
	 * @return
	 */
	public static List<SkillSetSmall> getAllSkillSetSmall(){
		if(allSkillSetSmall == null){
			allSkillSetSmall = new ArrayList<SkillSetSmall>();
			// Declaration order puts Type_n at index n-1; the one list built here is returned to
			// every caller.
			Collections.addAll(allSkillSetSmall, SkillSetSmall.values());
		}
		
		return allSkillSetSmall;
	}
		
	/**
	 * Builds every small skill with icon, id, name and status 0, then marks status 1 at position
	 * id-1 for each listed id. A non-numeric entry throws NumberFormatException, and an id outside
	 * 1 to 12 throws IndexOutOfBoundsException.
	 */
	public static List<LabelItem> getAllSkillsSmall(String chosedString){
		List<LabelItem> linkedList = new ArrayList<LabelItem>();
		List<SkillSetSmall> skillSets = getAllSkillSetSmall();
		for (int i=0,size=skillSets.size();i<size;i++) {
			SkillSetSmall skillSet = skillSets.get(i);
			LabelItem labelItem = new LabelItem();
			labelItem.setIcon(skillSet.getResourceId());
			labelItem.setTypeId(skillSet.getTypeId());
			labelItem.setLabelName(SkillSetSmall.names[i]);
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
		// Builds the whole list again on each call and returns position type-1, so type 12 gives
		// the last skill.
		return getAllSkillsSmall(null).get(type-1);
	}
	
	public static int getSkillIcon(int typeId){
		// Looks up Type_ plus the id by name, so an id outside 1 to 12 throws
		// IllegalArgumentException.
		return SkillSetSmall.valueOf("Type_"+typeId).getResourceId();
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
				// Selected items give typeId, description pairs: ids 2 and 3 with descriptions x
				// and y become "2,x,3,y" after the final comma is removed.
				builder.append(labelItem.getTypeId()).append(",")
				.append(labelItem.getDes()).append(",");
			}
		}
		
		if(builder.length() > 0){
			builder.deleteCharAt(builder.length()-1);
		}
		
		return builder.toString();
	}
}

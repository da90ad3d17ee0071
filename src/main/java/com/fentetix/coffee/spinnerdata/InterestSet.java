/*
 * Defines the twelve fixed interest categories, each pairing an id from 1 to 12 with a display
 * name, and converts between them and LabelItem lists for display and for sending back. A
 * selection arrives as a comma-separated id string such as "1,3". The parsing methods map each id
 * n to list position n-1. getInterestIdForCommit turns status-1 items back into that form by
 * position. Every lookup runs through the shared list that getAllInterest() builds lazily.
 */
package com.fentetix.coffee.spinnerdata;

import android.text.TextUtils;

import com.fentetix.coffee.task.bean.LabelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public enum InterestSet {
	/**购物*/
	Type_1(1,"购物"),
	
	/**阅读*/
	Type_2(2,"阅读"),
	
	/**运动*/
	Type_3(3,"运动"),
	
	/**玩游戏*/
	Type_4(4,"玩游戏"),
	
	/**电影*/
	Type_5(5,"电影"),
	
	/**宠物*/
	Type_6(6,"宠物"),
	
	/**旅行*/
	Type_7(7,"旅行"),
	
	/**美食*/
	Type_8(8,"美食"),
	
	/**摄影*/
	Type_9(9,"摄影"),
	
	/**聚会*/
	Type_10(10,"聚会"),
	
	/**动漫*/
	Type_11(11,"动漫"),
	
	/**音乐*/
	Type_12(12,"音乐");
	
	/**
	 * Built on the first call to getAllInterest() and returned by reference after that, so every
	 * caller shares this one list in declaration order.
	 */
	private static List<InterestSet> allInterest = null;
	
	private int typeId=0;
	private String interestName = "";
   
	private InterestSet(int typeId,String interestName){
		this.typeId = typeId;
		this.interestName = interestName;
	}
	
	public String getInterestName() {
		return interestName;
	}
	
	public int getTypeId() {
		return typeId;
	}
	
	/**
	 * Builds a fresh, unselected LabelItem for every interest, then sets status 1 at position id-1
	 * for each id in chosedString. For "2,5" the items at indexes 1 and 4 are marked. A null
	 * string leaves all items unselected. An empty or non-numeric entry throws
	 * NumberFormatException, and an id outside 1 to 12 throws IndexOutOfBoundsException.
	 */
	public static LinkedList<LabelItem> getAllInterest(String chosedString){
		LinkedList<LabelItem> linkedList = new LinkedList<LabelItem>();
		for (InterestSet interestSet : getAllInterest()) {
			LabelItem labelItem = new LabelItem();
			labelItem.setTypeId(interestSet.getTypeId());
			labelItem.setLabelName(interestSet.getInterestName());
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
	 * 从已经选择的中获取所有的已经选择成功的兴趣
	 * @param chosedString
	 * @return
	 */
	public static LinkedList<LabelItem> getAllSelectedInterest(String chosedString){
		LinkedList<LabelItem> linkedList = new LinkedList<LabelItem>();
		LinkedList<LabelItem> returnsel = new LinkedList<LabelItem>();
		for (InterestSet interestSet : getAllInterest()) {
			LabelItem labelItem = new LabelItem();
			labelItem.setTypeId(interestSet.getTypeId());
			labelItem.setLabelName(interestSet.getInterestName());
			labelItem.setStatus(0);
			linkedList.add(labelItem);
		}
		
		//对已经选择好的状态进行修正
		if(chosedString != null){
			String[] s = chosedString.split(",");
			for (String choseid : s) {
				// Keeps the input's order and repeats: "3,1" yields id 3 then id 1, and "2,2" adds
				// the same item twice. Every returned item keeps status 0.
				returnsel.add(linkedList.get(Integer.valueOf(choseid)-1));
			}
		}
		
		return returnsel;
	}
	
	/**
	 * 获取兴趣设置中所有的兴趣描述
	 * @return
	 */
	public static List<InterestSet> getAllInterest(){
		// Type_n is declared n-th, so copying values() once puts each constant at index n-1, which
		// every id-1 lookup here depends on.
		if(allInterest == null){
			allInterest = new ArrayList<InterestSet>();
			Collections.addAll(allInterest, InterestSet.values());
		}
		
		return allInterest;
	}
	
	public static LinkedList<LabelItem> getInterest(String interest){
		LinkedList<LabelItem> linkedList = null;
		// Items built here carry only a name and status 0, with no type id. A null or empty string
		// gives an empty list, and "a,b" gives two items.
		if(TextUtils.isEmpty(interest)){
			linkedList =  new LinkedList<LabelItem>();
		}else {
			String [] s = interest.split(",");
			linkedList = new LinkedList<LabelItem>();
			for (String string : s) {
				LabelItem labelItem = new LabelItem();
				labelItem.setLabelName(string);
				labelItem.setStatus(0);
				linkedList.add(labelItem);
			}
		}
		
		return linkedList;
	}
	
	public static LinkedList<LabelItem> getInterestFromList(List<String> interestList){
		LinkedList<LabelItem> linkedList = null;
		// Same result as getInterest but taken from a list of names; the list must not be null.
		if(interestList.size() == 0){
			linkedList =  new LinkedList<LabelItem>();
		}else {
			linkedList = new LinkedList<LabelItem>();
			for (String string : interestList) {
				LabelItem labelItem = new LabelItem();
				labelItem.setLabelName(string);
				labelItem.setStatus(0);
				linkedList.add(labelItem);
			}
		}
		
		return linkedList;
	}
	
	/**
	 * 获取提交到服务器的Id的字符串
	 * @param interestSet	
	 * @return 如果没有选择则返回空字符串，如果选择了则返回1,2,3这样的id的字符串
	 */
	public static String getInterestIdForCommit(List<LabelItem> interestSet){
		StringBuilder sb = new StringBuilder();
		int size = interestSet.size();
		for (int i = 0; i < size; i++) {
			if(interestSet.get(i).getStatus() == 1){
				// The id written is the position plus one, not the item's typeId, so the list must
				// be in declaration order, as getAllInterest(String) returns it. Selecting
				// positions 0 and 2 yields "1,3".
				sb.append(i+1).append(",");
			}
		}
		// Removes the trailing comma; with nothing selected the result is the empty string.
		if(sb.length()>0){
			sb.deleteCharAt(sb.length()-1);
		}
		
		return sb.toString();
		
	}
	
	public static String getInterestName(int typeId){
		// Resolves by constant name, so typeId 7 maps to Type_7. An id outside 1 to 12 makes
		// valueOf throw IllegalArgumentException.
		String interestName = InterestSet.valueOf("Type_"+typeId).getInterestName();
		return interestName;
	}
	
	/**
	 * 获取选择了的技艺的数量，根据status中的参数为1
	 * @param skillList
	 * @return
	 */
	public static int getSelectedCount(List<LabelItem> skillList){
		int count = 0;
		for (LabelItem skillItem : skillList) {
			// Only status exactly 1 counts as selected; any other status value is skipped.
			if(skillItem.getStatus() == 1){
				count++;
			}
		}
		return count;
	}
}

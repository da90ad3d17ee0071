package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Coffee_FlowersListBean extends BaseBean implements Serializable{
    /**
     * Non-static inner class, so a FlowersList needs an enclosing Coffee_FlowersListBean instance.
     */
    public class FlowersList{
    	ArrayList<FlowersMessageInfo> data;
    	
    	/**
    	 * The unread counters are ints and read 0 when never set.
    	 */
    	private int unReadForReceive;
    	
    	private int unReadForSend;

		public ArrayList<FlowersMessageInfo> getData() {
			return data;
		}

		public int getUnReadForReceive() {
			return unReadForReceive;
		}

		public int getUnReadForSend() {
			return unReadForSend;
		}

		/**
		 * Despite its name, setList writes the field called data, which is what getData() returns.
		 */
		public void setList(ArrayList<FlowersMessageInfo> data) {
			this.data = data;
		}

		public void setUnReadForReceive(int unReadForReceive) {
			this.unReadForReceive = unReadForReceive;
		}

		public void setUnReadForSend(int unReadForSend) {
			this.unReadForSend = unReadForSend;
		}    	 
    }
	private FlowersList data;

	public FlowersList getData() {
		return data;
	}

	public void setData(FlowersList data) {
		this.data = data;
	}
}

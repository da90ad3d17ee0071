/*
 * Holds four relation counts in a static nested Data, namely looks, likes, matches and dislikes,
 * read through getData().
 */
package com.fentetix.coffee.task.bean;

/**
 * 关系数量
 * 
 * 
 */
public class KJ_RelationBean  extends BaseBean{
	
	/** 查看  喜欢  配对   不喜欢 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		/** 查看数量 */
		private int lookNum;

		/** 喜欢数量 */
		private int likeNum;

		/** 配对数量 */
		private int matchNum;

		/** 不喜欢数量 */
		private int blackNum;

		/**
		 * blackNum is the dislike count according to the field's comment; the getters are in name
		 * order, not in the look, like, match, dislike order of the fields.
		 */
		public int getBlackNum() {
			return blackNum;
		}

		public int getLikeNum() {
			return likeNum;
		}

		public int getLookNum() {
			return lookNum;
		}

		public int getMatchNum() {
			return matchNum;
		}

		public void setBlackNum(int blackNum) {
			this.blackNum = blackNum;
		}

		public void setLikeNum(int likeNum) {
			this.likeNum = likeNum;
		}

		public void setLookNum(int lookNum) {
			this.lookNum = lookNum;
		}

		public void setMatchNum(int matchNum) {
			this.matchNum = matchNum;
		}

	}

}

/*
 * Describes one user's full profile: personal details, company data, verification and review
 * statuses, a photo list, and like, secret and hidden flags. The outer bean holds a single Data
 * through getData and setData. Data is Serializable and Cloneable, so a profile can be stored or
 * copied. clone gives a shallow copy in which the photo list is shared.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalProfileBean extends BaseBean {
	/**
	 * Starts as null, so getData returns null until setData stores a value.
	 */
	private Data data;
	

	public Data getData() {
		return data;
	}


	/**
	 * Replaces the whole profile; a Data obtained earlier through getData keeps its own values.
	 */
	public void setData(Data data) {
		this.data = data;
	}



	public static class Data implements Serializable, Cloneable {
    /**
     * A fixed version id keeps serialized Data readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
		private String car;
		/**
		 * Age, height, photo count and secret count are held as Strings, not numbers, so callers
		 * must parse them and handle null, empty or non-numeric text.
		 */
		private String age;
		private String photoCount;
		private String introduce;
		private String secretCount;
		private String avatar;
		private String registerPhoto;
		private String companyName;
		private String companyId;
		private String userName;
		/**
		 * These three verification flags are Strings, while the later status fields are ints with
		 * documented code ranges.
		 */
		private String isMobileVerify;
		private String isCameraVerify;
		private String height;
		private String education;
		private String birthday;
		private String marriage;
		private String isWorkcardVerify;
		private String house;
		private String children;
		/**
		 * likeStatus, isSecret and gender read 0 when never set.
		 */
		private int likeStatus;
		private int isSecret;
		private int gender;
		/**是否被该用户隐藏的标志*/
		private int hidden;
		private String position;
		private String department;
		/**是否认证公司标志.0没使用该功能，1未验证，2认证中，3已认证，4认证失败*/
		private int companyVerifyType;
		
		/**头像审核的类型,0没使用，1未审核，2审核中，3审核通过，4审核不通过*/
		private int avatarStatus;
		/**工作情况 0没使用该功能，1已认证，2未认证*/
		private int companyStatus;
		/**
		 * May be null. setPhotoList stores the caller's list and getPhotoList returns it as is, so
		 * there is no copy in either direction.
		 */
		private List<String> photoList;


		public String getAge() {
			return age;
		}

		public String getAvatar() {
			return avatar;
		}

		public int getAvatarStatus() {
    	return avatarStatus;
    }

		public String getBirthday() {
			return birthday;
		}

		public String getCar() {
			return car;
		}

		public String getChildren() {
			return children;
		}

		public String getCompanyId() {
			return companyId;
		}

		public String getCompanyName() {
			return companyName;
		}

		public int getCompanyStatus() {
    	return companyStatus;
    }

		public int getCompanyVerifyType() {
    	return companyVerifyType;
    }

		public String getDepartment() {
			return department;
		}

		public String getEducation() {
			return education;
		}

		public int getGender() {
			return gender;
		}

		public String getHeight() {
			return height;
		}

		public int getHidden() {
			return hidden;
		}

		public String getHouse() {
			return house;
		}

		public String getIntroduce() {
			return introduce;
		}

		public String getIsCameraVerify() {
			return isCameraVerify;
		}

		public String getIsMobileVerify() {
			return isMobileVerify;
		}

		public int getIsSecret() {
			return isSecret;
		}

		public String getIsWorkcardVerify() {
			return isWorkcardVerify;
		}

		public int getLikeStatus() {
			return likeStatus;
		}

		public String getMarriage() {
			return marriage;
		}

		public String getPhotoCount() {
			return photoCount;
		}

		public List<String> getPhotoList() {
    	return photoList;
    }

		public String getPosition() {
			return position;
		}

		public String getRegisterPhoto() {
			return registerPhoto;
		}

		public String getSecretCount() {
			return secretCount;
		}

		public String getUserName() {
			return userName;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setAvatarStatus(int avatarStatus) {
    	this.avatarStatus = avatarStatus;
    }

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public void setCar(String car) {
			this.car = car;
		}

		public void setChildren(String children) {
			this.children = children;
		}

		public void setCompanyId(String companyId) {
			this.companyId = companyId;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public void setCompanyStatus(int companyStatus) {
    	this.companyStatus = companyStatus;
    }

		public void setCompanyVerifyType(int companyVerifyType) {
    	this.companyVerifyType = companyVerifyType;
    }

		public void setDepartment(String department) {
			this.department = department;
		}

		public void setEducation(String education) {
			this.education = education;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public void setHidden(int hidden) {
			this.hidden = hidden;
		}

		public void setHouse(String house) {
			this.house = house;
		}

		public void setIntroduce(String introduce) {
			this.introduce = introduce;
		}

		public void setIsCameraVerify(String isCameraVerify) {
			this.isCameraVerify = isCameraVerify;
		}

		public void setIsMobileVerify(String isMobileVerify) {
			this.isMobileVerify = isMobileVerify;
		}

		public void setIsSecret(int isSecret) {
			this.isSecret = isSecret;
		}

		public void setIsWorkcardVerify(String isWorkcardVerify) {
			this.isWorkcardVerify = isWorkcardVerify;
		}

		public void setLikeStatus(int likeStatus) {
			this.likeStatus = likeStatus;
		}

		public void setMarriage(String marriage) {
			this.marriage = marriage;
		}

		public void setPhotoCount(String photoCount) {
			this.photoCount = photoCount;
		}

		public void setPhotoList(List<String> photoList) {
    	this.photoList = photoList;
    }

		public void setPosition(String position) {
			this.position = position;
		}

		public void setRegisterPhoto(String registerPhoto) {
			this.registerPhoto = registerPhoto;
		}

		public void setSecretCount(String secretCount) {
			this.secretCount = secretCount;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
		
		/**
		 * Relies on Object.clone, which copies each field. Strings and ints are independent
		 * afterwards, but photoList points to the same list in both objects, so adding or removing
		 * a photo through one shows up in the other.
		 */
		@Override
		public Object clone() {
			Data o=null;  
	        try{  
	            // Data implements Cloneable, so super.clone does not throw here. Without that
	            // interface it would throw, and this method would print the trace and return null.
	            o=(Data)super.clone();  
	        }catch(CloneNotSupportedException e){  
	            e.printStackTrace();  
	        }  
	          
	        return o;  
	    }  
	}
}

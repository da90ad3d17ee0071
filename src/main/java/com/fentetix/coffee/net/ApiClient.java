/*
 * Static helpers that build form fields for an upload and pass them to sendRequestWithClient. That
 * method checks the file, posts through the shared AppContext.apiClient on the calling thread,
 * parses the JSON reply into the caller's bean class and reports through RequestCallback. A
 * missing or empty file gives onError, and the bean's status picks onSuccess or onFailure. Any
 * exception gives onFailure with null.
 */
package com.fentetix.coffee.net;

import android.util.Log;

import com.google.gson.Gson;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.UserBean;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ApiClient {

	/**
	 * 注册用户
	 */
	public static void registerUser(String url,File attractFile,UserBean user,Class<? extends BaseBean> clazz,RequestCallback callback){
		// Nine fields are sent, and gender goes as its decimal string.
		ArrayList<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair pair1 = new BasicNameValuePair("mobile",user.getMobile());
		BasicNameValuePair pair2 = new BasicNameValuePair("password", user.getPassword());
		BasicNameValuePair pair3 = new BasicNameValuePair("nickname",user.getNickname());
		BasicNameValuePair pair4 = new BasicNameValuePair("gender", String.valueOf(user.getGender()));
		BasicNameValuePair pair5 = new BasicNameValuePair("birthday", user.getBirthday());
		BasicNameValuePair pair6 = new BasicNameValuePair("workcity", user.getCityCode());
		BasicNameValuePair pair7 = new BasicNameValuePair("marry",user.getMarriage());
		BasicNameValuePair pair8 = new BasicNameValuePair("agemin",user.getAgemin());
		BasicNameValuePair pair9 = new BasicNameValuePair("agemax", user.getAgemax());
		
		valuePairs.add(pair1);
		valuePairs.add(pair2);
		valuePairs.add(pair3);
		valuePairs.add(pair4);
		valuePairs.add(pair5);
		valuePairs.add(pair6);
		valuePairs.add(pair7);
		valuePairs.add(pair8);
		valuePairs.add(pair9);
		// The file check stays on here, so registration ends in onError when attractFile is null,
		// missing or empty.
		sendRequest(url,attractFile,false,clazz,valuePairs,null,callback);
	}
	
	/**
	 * 上传文件
	 */
	public static void uploadFile(String url,File file,Class<? extends BaseBean> clazz,RequestCallback callback){
		// Sends an empty field list, so only the file goes up.
		sendRequest(url,file,false,clazz,new ArrayList<BasicNameValuePair>(),null,callback);
	}	
	
	
	
	/**
	 * 上传主题名和话题id，topicId为-1时不上传话题id
	 */
	public static void uploadThemeTopic(String url,File file,String themeName,int topicId ,Class<? extends BaseBean> clazz,RequestCallback callback){
		ArrayList<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair pair = null;
		pair = new BasicNameValuePair("themeName",themeName);
		valuePairs.add(pair);
		// -1 means no topic, and any other value is sent, including 0. Example: topicId 7 adds the
		// field topicId=7.
		if(topicId != -1){
			pair = new BasicNameValuePair("topicId",String.valueOf(topicId));
			valuePairs.add(pair);
		}
		// Passing true skips the file check, so the request is tried even when file is null or
		// empty.
		sendRequest(url, file, true, clazz, valuePairs, null, callback);
	}
	
	/**
	 * 上传用户昵称
	 */
	public static void uploadNickname(String url,File attractFile,String nickname,Class<? extends BaseBean> clazz,RequestCallback callback){
		ArrayList<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
		BasicNameValuePair pair = null;
		pair = new BasicNameValuePair("nickName",nickname);
		valuePairs.add(pair);
		sendRequest(url, attractFile, false, clazz, valuePairs, null, callback);
	}
	
	
	/**
	 * Keeps useAssist false, which selects the photo upload path.
	 */
	public static void sendRequest(String url,File file,boolean isNeedNeither,Class<? extends BaseBean> clazz,ArrayList<BasicNameValuePair> valuePairs,String filePath,RequestCallback callback){
		sendRequestWithClient(url,file,isNeedNeither,false,clazz,valuePairs,filePath,callback);
	}
	
	/**
	 * 发送请求并解析结果，isNeedNeither为true时不检查文件
	 */
	public static void sendRequestWithClient(String url,File file,boolean isNeedNeither,boolean useAssist,Class<? extends BaseBean> clazz,ArrayList<BasicNameValuePair> valuePairs,String filePath,RequestCallback callback){
		// With the check on, a null or nonexistent file gives onError with the not-found message.
		// An existing file of zero length gives onError with the invalid-size message. In both
		// cases no request is sent.
		if(!isNeedNeither){
			if(file == null || file.exists() == false){
				if(callback != null){
					callback.onError("文件不存在");
				}
				return;
			}
			if(file.length() == 0){
				if(callback != null){
					callback.onError("文件大小无效");
				}
				return;
			}
		}
		try {
			String result = "";
			// useAssist chooses uploadVoice instead of uploadPhoto on the shared client; in both
			// cases the whole reply body is read into a string.
			if(!useAssist){
			    result = AppContext.apiClient.uploadPhoto(url, file, valuePairs).readBody();
			}else{
				result = AppContext.apiClient.uploadVoice(url,file, valuePairs).readBody();
			}
			Gson gson = new Gson();
			// isStatusSuccess on the parsed bean decides between onSuccess and onFailure.
			BaseBean baseBean = gson.fromJson(result, clazz);
			Log.i("ttt",result);
			if(baseBean.isStatusSuccess()){
				if(callback != null){
					callback.onSuccess(baseBean);
				}
			}else{
				if(callback != null){
					callback.onFailure(baseBean);
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			if(callback != null){
				callback.onFailure(null);
			}
			
		}
	}
}

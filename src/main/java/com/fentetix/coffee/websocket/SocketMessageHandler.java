/*
 * Turns text frames from the socket into MessageBean objects and reacts to socket lifecycle events
 * by updating the shared state on ImSocketManager. onOpen enters the room. onMessage marks the
 * manager CONNECT, ignores the heartbeat reply, parses the JSON and branches first on errorno and
 * then on cmd, giving each cmd its own msgType. dispatchMessage sends each bean both to EventBus
 * and, through a MessageDispatchTask on the manager's handler, to the registered listeners.
 * onClose and onError set CLOSE and call reconnect unless the state is QUIT.
 */
package com.fentetix.coffee.websocket;

import android.util.Log;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.system.BaseApplication;
import com.fentetix.coffee.task.bean.AudienceItem;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SocketMessageHandler implements SocketCallback {
    
    SocketMessageHandler(ImSocketManager client){
        this.client = client;
    }
    final ImSocketManager client;
    
    /**
     * Beans are dropped unless the manager is in CONNECT state; EventBus subscribers and listeners
     * receive the same bean instance.
     */
    private void dispatchMessage(MessageBean msg){
        if(client.state == SocketState.CONNECT){
            EventBus.getDefault().post(msg);
            client.handler.post(new MessageDispatchTask(this,msg));
        }
        
    }

    @Override
    public void onOpen() {
        Log.i("rade", "onSocketOpen");
        // State is not changed here; it becomes CONNECT only when the first frame reaches
        // onMessage.
        client.enterRoom();
    }

    @Override
    public void onMessage(String msg) {
        try {
            // Any frame, including the heartbeat reply, counts as a live connection, so state is
            // set before parsing. A frame that later fails to parse still leaves it CONNECT.
            client.state = SocketState.CONNECT;
            // Exact string match; the heartbeat reply carries no payload and produces no bean.
            if (!msg.equals("HEARTBEAT_RESPONSE")) {
                JSONObject msgJson = new JSONObject(msg);
                // A missing errorno counts as 0, meaning success. The value is stored as the
                // bean's status so receivers can tell error beans apart.
                int errorno = msgJson.optInt("errorno", 0);
                MessageBean tempBean = new MessageBean();
                tempBean.setStatus(errorno);
                if(errorno == 0){
                    // A missing cmd reads as 0, which matches no branch, so the frame produces no
                    // bean.
                    int cmd = msgJson.optInt("cmd");
                    if(cmd == 201){
                        tempBean.setMsgType(102);
                        int senderid = msgJson.optInt("userid");
                        // When the frame's userid equals the local user's id, a separate msgType
                        // 99 bean is dispatched and a heartbeat sent before the regular bean is
                        // built. A null roomParams skips this.
                        if(client.roomParams != null && client.roomParams.userId == senderid){
                            MessageBean bean = new MessageBean();
                            bean.setMsgType(99);
                            dispatchMessage(bean);
                            client.sendHeartbeat();
                        }
                        
                        long time = msgJson.optLong("time");
                        String sendername = msgJson.optString("nickname");
                        if(!StringUtils.isEmpty(sendername)){
                            // Text fields arrive URL-encoded. optString returns an empty string
                            // for a missing key, so decoding runs only on non-empty values. A
                            // malformed percent escape makes decode throw
                            // IllegalArgumentException, which the JSONException handler below does
                            // not catch.
                            sendername = URLDecoder.decode(sendername);
                        }
                        String ext = msgJson.optString("ext");
                        if(!StringUtils.isEmpty(ext)){
                            // ext is itself URL-encoded JSON. If it does not parse, the
                            // JSONException aborts the whole frame and nothing is dispatched.
                            JSONObject extJson = new JSONObject(URLDecoder.decode(ext));
                            String avatar = extJson.optString("avatar");
                            int gender = extJson.optInt("gender");
                            // This branch defaults isAuth to 2, not 1, so an ext without isAuth
                            // fails the isVerify == 1 check below.
                            int isVerify = extJson.optInt("isAuth",2);
                            int isAnchor = extJson.optInt("isAnchor");
                            tempBean.setAvatarUrl(avatar);
                            tempBean.setGender(gender);
                            tempBean.setIsVerify(isVerify);
                            tempBean.setIsAnchor(isAnchor);
                        }
                        tempBean.setSenderid(senderid);
                        tempBean.setSendername(sendername);
                        tempBean.setTime(time);
                        // Only verified non-anchors are forwarded. For example, isAuth 1 with
                        // isAnchor 0 is dispatched, while isAuth 1 with isAnchor 1 is dropped.
                        if(tempBean.getIsVerify() == 1 && tempBean.getIsAnchor() != 1){
                            
                            dispatchMessage(tempBean);
                        }
                    }else if(cmd == 501){
                        tempBean.setMsgType(100);
                        String chatmsg = msgJson.optString("chatmsg");
                        int senderid = msgJson.optInt("senderid");
                        int receiverid = msgJson.optInt("receiverid");
                        String sendername = msgJson.optString("sendername");
                        if(!StringUtils.isEmpty(sendername)){
                            sendername = URLDecoder.decode(sendername);
                        }
                        long time = msgJson.optLong("time");
                        String ext = msgJson.optString("ext");
                        if(!StringUtils.isEmpty(ext)){
                            JSONObject extJson = new JSONObject(URLDecoder.decode(ext));
                            String avatar = extJson.optString("avatar");
                            int isAnchor = extJson.optInt("isAnchor");
                            // Here isAuth defaults to 1, so an ext without it still passes the
                            // filter below.
                            int isVerify = extJson.optInt("isAuth",1);
                            tempBean.setAvatarUrl(avatar);
                            tempBean.setIsVerify(isVerify);
                            tempBean.setIsAnchor(isAnchor);
                        }
                        
                        String chatext = msgJson.optString("chatext");
                        if(!StringUtils.isEmpty(chatext)){
                            JSONObject chatextJson = new JSONObject(URLDecoder.decode(chatext));
                            // Each mentionusers entry becomes an AudienceItem with its userid kept
                            // as a string. The list is attached only when the array is non-empty,
                            // so an empty array leaves the bean's list unset.
                            JSONArray atJson = chatextJson.optJSONArray("mentionusers");
                            List<AudienceItem> atUserList = new ArrayList<AudienceItem>();
                            if(atJson != null && atJson.length()>0){
                                for(int i=0;i<atJson.length();i++){
                                    JSONObject j = atJson.optJSONObject(i);
                                    AudienceItem item = new AudienceItem();
                                    String nickname = j.optString("nickname");
                                    String userid = j.optString("userid");
                                    item.setObjUserId(userid);
                                    item.setNickname(nickname);
                                    atUserList.add(item);
                                }
                                tempBean.setAtUserList(atUserList);
                            }
                        }
                        tempBean.setReceiverid(receiverid);
                        tempBean.setSenderid(senderid);
                        tempBean.setChatmsg(chatmsg);
                        tempBean.setSendername(sendername);
                        tempBean.setTime(time);
                        if(tempBean.getIsVerify() == 1){
                            dispatchMessage(tempBean);
                        }
                    }else if(cmd == 701){
                        tempBean.setMsgType(101);
                        int roomid = msgJson.optInt("roomid");
                        String content = msgJson.optString("content");
                        // content is a JSON string nested inside the frame and parsed separately.
                        // A missing content yields an empty string, which does not parse, so the
                        // frame is dropped by the catch. Sender fields come from this inner
                        // object, not from the top level.
                        JSONObject contentJson = new JSONObject(content);
                        String chatmsg = contentJson.optString("msg");
                        if(!StringUtils.isEmpty(chatmsg)){
                            chatmsg = URLDecoder.decode(chatmsg);
                        }
                        String sendername = contentJson.optString("nickname");
                        if(!StringUtils.isEmpty(sendername)){
                            sendername = URLDecoder.decode(sendername);
                        }
                        String avatar = contentJson.optString("avatar");
                        int senderid = contentJson.optInt("senderid");
                        int coffeenum = contentJson.optInt("coffeenum");
                        int isVerify = contentJson.optInt("isAuth",1);
                        tempBean.setIsVerify(isVerify);
                        tempBean.setRoomId(roomid);
                        tempBean.setChatmsg(chatmsg);
                        tempBean.setAvatarUrl(avatar);
                        tempBean.setSenderid(senderid);
                        tempBean.setSendername(sendername);
                        tempBean.setFlowerCount(coffeenum);
                        if(tempBean.getIsVerify() == 1){
                            dispatchMessage(tempBean);
                        }
                    }else if(cmd == 202){
                        tempBean.setMsgType(103);
                        int senderid = msgJson.optInt("userid");
                        tempBean.setSenderid(senderid);
                        String ext = msgJson.optString("ext");
                        if(!StringUtils.isEmpty(ext)){
                            // Only isAuth is read from ext; the sender id comes from the top-level
                            // userid.
                            int isVerify = new JSONObject(URLDecoder.decode(ext)).optInt("isAuth", 1);
                            tempBean.setIsVerify(isVerify);
                        }
                        if(tempBean.getIsVerify() == 1){
                            dispatchMessage(tempBean);
                        }
                    }else if(cmd == 702){
                        tempBean.setMsgType(104);
                        int roomid = msgJson.optInt("roomid");
                        tempBean.setRoomId(roomid);
                        
                        // This bean carries only the room id and passes through without any isAuth
                        // check.
                        dispatchMessage(tempBean);
                    }else if(cmd == 703){
                        tempBean.setMsgType(105);
                        int roomid =msgJson.optInt("roomid");
                        String content = msgJson.optString("content");
                        // Same nested-content layout as the cmd 701 branch; here msg and msgTitle
                        // are both URL-decoded.
                        JSONObject j = new JSONObject(content);
                        int senderid=j.optInt("senderid");
                        String chatmsg = j.optString("msg");
                        if(!StringUtils.isEmpty(chatmsg)){
                            chatmsg = URLDecoder.decode(chatmsg);
                        }
                        String msgTitle = j.optString("msgTitle");
                        if(!StringUtils.isEmpty(msgTitle)){
                            msgTitle = URLDecoder.decode(msgTitle);
                        }
                        int isVerify = j.optInt("isAuth",1);
                        tempBean.setRoomId(roomid);
                        tempBean.setChatmsg(chatmsg);
                        tempBean.setSenderid(senderid);
                        tempBean.setMsgTitle(msgTitle);
                        tempBean.setIsVerify(isVerify);
                        if(tempBean.getIsVerify() == 1){
                            dispatchMessage(tempBean);
                        }
                    }else if(cmd == 704){
                        tempBean.setMsgType(106);
                        // This bean carries no fields beyond status and msgType.
                        dispatchMessage(tempBean);
                    }
                }else{
                    // Only errorno 605 and 607 produce a bean, with the localized text taken from
                    // string resources and msgType left unset. Every other non-zero code is
                    // dropped.
                    if(errorno == 605){
                        tempBean.setErroMsg(BaseApplication.instance.getString(R.string.send_msg_too_frequently));
                        dispatchMessage(tempBean);
                    }else if(errorno == 607){
                        tempBean.setErroMsg(BaseApplication.instance.getString(R.string.account_login_in_others));
                        dispatchMessage(tempBean);
                    }
                }
            }
        } catch (JSONException e) {
            // Parse failures are logged and the frame is discarded; the connection state set above
            // is kept.
            e.printStackTrace();
            Log.i("rade", "json error:" + e.getMessage());
        }
    }

    @Override
    public void onClose() {
        Log.i("rade", "onSocketClose");
        // A QUIT state is kept and reconnect skipped, so once the manager is in QUIT a close does
        // not restart the connection.
        if (client.state != SocketState.QUIT) {
            client.state = SocketState.CLOSE;
            client.reconnect();
        }
    }

    @Override
    public void onError() {
        Log.i("rade", "onSocketError");
        // Handled the same way as onClose: any state but QUIT becomes CLOSE and triggers
        // reconnect.
        if (client.state != SocketState.QUIT) {
            client.state = SocketState.CLOSE;
            client.reconnect();
        }
    }
}

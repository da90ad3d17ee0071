/*
 * Builds the parameters for entering a chat room. As a side effect, a non-empty address is
 * published to ImConfig.imAddress, which ImSocketManager reads when it opens a socket, so this
 * must be constructed before the manager is first created.
 */
package com.fentetix.coffee.websocket;

import android.util.Log;

import com.fentetix.coffee.util.StringUtils;

import java.net.URLEncoder;

public class EnterRoomParams {
    public int roomId;
    public int userId;
    public String nickname;
    public String extra;

    /**
     *
     * @param address 服务器地址
     * @param roomId 房间id
     * @param userId 用户id
     * @param nickname 昵称
     * @param extra 附加信息
     *
     */
    public EnterRoomParams(String address,int roomId,int userId,String nickname,String extra){
        if (!(StringUtils.isEmpty(address))) {
            if (!address.startsWith("")) {
                address = "" + address;
            }
            Log.i("rade", "imAdress:" + address);
            ImConfig.imAddress = address;
        }

        this.roomId = roomId;
        this.userId = userId;
        // An empty nickname leaves the field null, while an empty extra is stored as an empty
        // string; non-empty values of both are URL-encoded.
        if (!StringUtils.isEmpty(nickname)) {
            this.nickname = URLEncoder.encode(nickname);
        }

        if (!StringUtils.isEmpty(extra)) {
            this.extra = URLEncoder.encode(extra);
        } else {
            this.extra = "";
        }

    }
}

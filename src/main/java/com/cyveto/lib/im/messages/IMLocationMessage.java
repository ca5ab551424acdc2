package com.cyveto.lib.im.messages;

import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;

import java.util.HashMap;

/**
 * Location message carrying sender fields; each setter stores the value locally and under the same
 * key in attrs.
 */
public class IMLocationMessage extends AVIMLocationMessage {

    private String username;
    private String avatar;
    private String uid;


    public IMLocationMessage() {
    	super();
    	init();
    }
    
    /**
     * Replaces attrs with an empty map so putAttrs never sees null.
     */
    private void init(){
    	setAttrs(new HashMap<String, Object>());
    }
    
    private void  putAttrs(String key,String value){
    	getAttrs().put(key, value);
    }

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
		putAttrs("username", username);
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
		putAttrs("avatar", avatar);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
		putAttrs("uid", uid);
	}
}

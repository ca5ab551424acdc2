package com.cyveto.lib.im.messages;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Image message carrying sender fields; each setter stores the value locally and under the same
 * key in attrs.
 */
public class IMImageMessage extends AVIMImageMessage {

    private String username;
    private String avatar;
    private String uid;


    public IMImageMessage() {
    	super();
    	init();
    }

    public IMImageMessage(String localPath) throws IOException {
    	super(localPath);
    	init();
    }
    
    public IMImageMessage(File file) throws IOException {
       super(file);
    	init();
    }
    
    public IMImageMessage(AVFile file) {
    	super(file);
    	init();
    }
    
    /**
     * Called after every super constructor; replaces attrs with an empty map so putAttrs never
     * sees null.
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

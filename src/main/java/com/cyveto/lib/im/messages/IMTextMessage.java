package com.cyveto.lib.im.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps an AVIMTextMessage rather than extending it; every accessor tolerates a null wrapped
 * message or null attrs.
 */
public class IMTextMessage implements IMBaseMessage{

    private AVIMTextMessage avimTextMessage;

    public IMTextMessage(){
        this.avimTextMessage = new AVIMTextMessage();
    }

    /**
     * The given message is kept, not copied; null makes setters no-ops and getters return
     * defaults.
     */
    public IMTextMessage(AVIMTextMessage avimTextMessage){
        this.avimTextMessage =  avimTextMessage;
    }


    /**
     * Null when the message, attrs or key is missing; a non-String value throws
     * ClassCastException.
     */
    public String getUsername(){
        String ret = null; //username
        if(avimTextMessage != null &&  avimTextMessage.getAttrs() != null) {
        	Object object = avimTextMessage.getAttrs().get("username");
        	if (object == null) {
				ret = null;
			} else {
				ret = (String) object;
			}
        }
        return ret;
    }


    public String getCallNum(){
        String ret = null;
        if(avimTextMessage != null &&  avimTextMessage.getAttrs() != null) {
        	Object object = avimTextMessage.getAttrs().get("callnum");
        	if (object == null) {
				ret = null;
			} else {
				ret = (String) object;
			}
        }
        return ret;
    }


    public String getAvatar(){
        String ret = null; //avatar
        if( avimTextMessage != null &&  avimTextMessage.getAttrs() != null) {
        	Object object = avimTextMessage.getAttrs().get("avatar");
        	if (object == null) {
				ret = null;
			} else {
				ret = (String) object;
			}
        }
        return ret;
    }


    public String getUid(){
        String ret = null;
        if( avimTextMessage != null &&  avimTextMessage.getAttrs() != null) {
        	Object object = avimTextMessage.getAttrs().get("uid");
        	if (object == null) {
				ret = null;
			} else {
				ret = (String) object;
			}
        }
        return ret;
    }


    /**
     * Accepts an Integer or numeric String, since setAction stores a String; missing or unparsable
     * values give -1, e.g. "3" gives 3, "x" gives -1.
     */
    public int getAction(){
        int ret=-1;
        if( avimTextMessage != null &&  avimTextMessage.getAttrs() != null) {
        	Object object = avimTextMessage.getAttrs().get("action");
        	if(object == null) {}
        	else if(object instanceof Integer) {
        		ret = (Integer) object;
        	}else if(object instanceof String) {
        		try {
					ret = Integer.parseInt((String) object);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
        }
        return ret;
    }

    /**
     * Same rules as getAction, for the "type" key.
     */
    public int getType(){
        int ret=-1;
        if( avimTextMessage != null &&  avimTextMessage.getAttrs() != null) {
        	Object object = avimTextMessage.getAttrs().get("type");
        	if(object == null) {}
        	else if(object instanceof Integer) {
        		ret = (Integer) object;
        	}else if(object instanceof String) {
        		try {
					ret = Integer.parseInt((String) object);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
        }
        return ret;
    }

    public String getText(){
        return avimTextMessage == null ? null : avimTextMessage.getText();
    }



    public void setUsername(String username){
        putAttrs("username",username);
    }

    public void setAvatar(String avatarId){
        putAttrs("avatar",avatarId);
    }

    public void setUid(String uid){
        putAttrs("uid",uid);
    }


    /**
     * Stored as text, e.g. 5 becomes "5"; getAction parses it back.
     */
    public void setAction(int action){
        putAttrs("action","" + action);
    }

    public void setType(int type){
        putAttrs("type","" + type);
    }

    public void setCallNum(String callNum){
        putAttrs("callnum",callNum);
    }

    public void setText(String text){
        if(avimTextMessage != null) {
            avimTextMessage.setText(text);
        }
    }

    /**
     * Creates attrs on first write; does nothing when the wrapped message is null.
     */
    public void  putAttrs(String key,Object v){
        if(avimTextMessage != null) {
        	if(avimTextMessage.getAttrs()==null){
        		Map<String, Object>  map = new HashMap<>();
        		avimTextMessage.setAttrs(map);
        	}
        	
        	avimTextMessage.getAttrs().put(key, v);
        }
    }
    
    /**
     * Reads any key; null when the message, attrs or key is absent.
     */
    public Object  gutAttrs(String key){
        Object ret = null;
    	if(avimTextMessage != null) {
        	if(avimTextMessage.getAttrs()==null){
        		ret = null;
        	}else{
        		ret = avimTextMessage.getAttrs().get(key);
        	}
        }
        return ret;
    }
    

    @Override
    public AVIMTypedMessage getAVIMTypedMessage() {
        return avimTextMessage;
    }


    /**
     * Each entry ends with a newline, e.g. "IMTextMessage:[uid:42\n]"; returns "" when there are
     * no attrs or on any exception.
     */
    @Override
    public String toString(){
    	try {
    		if (avimTextMessage != null && avimTextMessage.getAttrs() != null) {
    			Map<String, Object> map = avimTextMessage.getAttrs();
    			StringBuffer buffer = new StringBuffer();
    			buffer.append("IMTextMessage:[");
    			Object v;
    			for (String k : map.keySet()) {
    				v = map.get(k);
    				buffer.append(k+":"+v+"\n");
    			}
    			buffer.append("]");
    			return buffer.toString();
    		}
    	} catch (Throwable e) {
    		e.toString();
		}
    	return "";
    }


}

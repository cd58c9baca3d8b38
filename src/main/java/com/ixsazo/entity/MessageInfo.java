/*
 * Plain record of one message: its title, body, image, link, type and state, two time strings, the
 * target user and a read state. Every accessor passes its field through unchanged. CreateAt and
 * OverAt are strings, so ordering or expiry checks need parsing elsewhere. The int fields stay 0
 * until set.
 */
package com.ixsazo.entity;

public class MessageInfo {
    private int MsgID;

    private String Title;

    private String Body;

    private String Image;

    private String Link;

    /**
     * Type, State and ReadState are separate ints; changing one never updates another.
     */
    private int Type;

    private int State;

    private String CreateAt;

    private String OverAt;

    private int UserID;
    private int ReadState;

    public int getMsgID() {

        return MsgID;
    }

    public void setMsgID(int msgID) {
        MsgID = msgID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(String createAt) {
        CreateAt = createAt;
    }

    public String getOverAt() {
        return OverAt;
    }

    public void setOverAt(String overAt) {
        OverAt = overAt;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getReadState() {
        return ReadState;
    }

    public void setReadState(int readState) {
        ReadState = readState;
    }
}

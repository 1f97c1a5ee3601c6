/* Stand-in for the 4399 sign-in center's account; no account server is behind it. */
package cn.m4399.operate;

public class User {
    private final String uid;
    private final String name;

    public User(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return "";
    }

    public int getState() {
        return 1;
    }

    public int getIdCardState() {
        return 0;
    }

    public boolean isIdCheckedReal() {
        return false;
    }

    public boolean isIdCardEditable() {
        return true;
    }
}

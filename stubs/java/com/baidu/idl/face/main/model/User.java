// Stand-in for the Baidu offline face SDK user record (com.baidu.idl.face.main.model.User).
package com.baidu.idl.face.main.model;

/**
 * 人脸库中的一个用户。
 */
public class User {
    private final String userId;
    private final String userName;
    private final String imageName;
    private final String userInfo;

    public User(String userId, String userName, String imageName, String userInfo) {
        this.userId = userId;
        this.userName = userName;
        this.imageName = imageName;
        this.userInfo = userInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getUserInfo() {
        return userInfo;
    }
}

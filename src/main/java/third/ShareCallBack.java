/*
 * Result callbacks for QQ and WeChat login and share, including failure and cancel.
 */
package third;

/**
 * 回调函数，需要传递loginSuccess参数
 *
 */
public interface ShareCallBack {
    void loginSuccess(String openid, String name, String sex, String icon);

    void shareSuccess(String val);

    void Fail(String error);

    void Cancel();
}

/*
 * Callbacks the host screen implements; CustomWebViewClient calls changeTitle, closeWebview and
 * pageLoadFinish.
 */
package vn.com.cyretro.control.customwebview;

public interface ICustomWebPageView {

    void hindProgressBar();

    void changeTitle(String title);

    void closeWebview();

    void startProgress(int newProgress);

    void pageLoadFinish();

}

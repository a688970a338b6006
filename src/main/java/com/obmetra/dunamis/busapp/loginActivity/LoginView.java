package com.obmetra.dunamis.busapp.loginActivity;

/**
 * Implemented by the Context given to LoginPresenter, which casts it to this type.
 */
public interface LoginView {
  void loginRes(String downloadUrl, String minimumVersion, String playStoreUpdate);
  void logoImgRes(String logo);
  void failed(String message);
}

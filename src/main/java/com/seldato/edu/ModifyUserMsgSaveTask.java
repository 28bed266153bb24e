/*
 * Sends the edited profile to the server on a background thread and reports the outcome to the
 * activity's handler as MSG_INFO_UPDATED or MSG_SAVE_FAILED. On success it copies the edited
 * fields into currentUser and, when the avatar changed, copies the picked image from the temp
 * directory into the user's head directory and then clears the temp directory. An exception, a
 * null reply or a result other than "1" each end in MSG_SAVE_FAILED.
 */
package com.seldato.edu;

import com.seldato.edu.imageloader.ApiClient;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * 保存用户信息
 * 
 */
class ModifyUserMsgSaveTask implements Runnable {
	final ModifyUserMsgActivity activity;

	ModifyUserMsgSaveTask(ModifyUserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The head path is set to the temp file before updateUserInfo, so the request carries the
		// newly picked image's path.
		if (activity.avatarChanged) {
			activity.editedUser.setHeadPath(StorageConfig
					.peekInstance().getTempDir()
					+ activity.avatarPicker.tempFileName);
		}
		try {

			String res = ApiClient.getInstance().updateUserInfo(activity.editedUser);

			if (res == null) {
				activity.handler.sendEmptyMessage(ModifyUserMsgActivity.MSG_SAVE_FAILED);
			} else {
				JSONObject jsonObj = new JSONObject(res);
				if ("1".equals(jsonObj.getString("result"))) {

					// 保存成功
					activity.currentUser.setNickname(activity.editedUser
							.getNickname());
					activity.currentUser.setSex(activity.editedUser
							.getSex());
					activity.currentUser
							.setProvince(activity.editedUser.getProvince());
					activity.currentUser
							.setCity(activity.editedUser.getCity());
					activity.currentUser
							.setDistrict(activity.editedUser.getDistrict());
					activity.currentUser
							.setSchoolName(activity.editedUser.getSchoolName());
					activity.currentUser
							.setDescription(activity.editedUser.getDescription());
					activity.currentUser
							.setBirthday(activity.editedUser.getBirthday());
					activity.currentUser
							.setEmail(activity.editedUser.getEmail());
					activity.currentUser
							.setMobile(activity.editedUser.getMobile());

					// The target is the user dir plus head/ and currentUser's head name, and the
					// image is copied across in 4096-byte chunks.
					if (activity.avatarChanged) {
						FileOutputStream out = new FileOutputStream(
								StorageConfig.peekInstance()
										.getUserDir()
										+ "head"
										+ File.separator
										+ activity.currentUser
												.getHeadName());
						FileInputStream input = new FileInputStream(
								StorageConfig.peekInstance()
										.getTempDir()
										+ activity.avatarPicker.tempFileName);
						byte[] buffer = new byte[4096];
						int readCount = 0;
						while ((readCount = input.read(buffer)) != -1) {
							out.write(buffer, 0, readCount);
						}
						out.flush();
						out.close();
						input.close();

						// 删除临时文件
						CommonUtils.deleteFile(
								StorageConfig.peekInstance()
										.getTempDir(), false);
					}
					activity.handler.sendEmptyMessage(ModifyUserMsgActivity.MSG_INFO_UPDATED);
				} else {
					activity.handler.sendEmptyMessage(ModifyUserMsgActivity.MSG_SAVE_FAILED);
				}
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(ModifyUserMsgActivity.MSG_SAVE_FAILED);
		}
	}
}

/*
 * Loads the school names for the user's district into the activity's schoolNames array, and
 * schoolLoading stays true for the whole run.
 */
package com.seldato.edu;

import com.seldato.edu.imageloader.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载学校列表
 * 
 */
class ModifyUserMsgLoadTask implements Runnable {
	final ModifyUserMsgActivity activity;

	ModifyUserMsgLoadTask(ModifyUserMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.schoolLoading = true;

		// Only an empty district falls back to the city. A null district is passed on as it is.
		String cacheUrl = "".equals(activity.editedUser.getDistrict()) ? activity.editedUser
				.getCity() : activity.editedUser.getDistrict();
		try {

			String res = ApiClient.getInstance().getSchoolList(
					cacheUrl);

			if (res != null) {
				JSONObject jsonObj = new JSONObject(res);
				// Only a result of "1" refills the array; a null reply or any other result leaves
				// schoolNames as it was.
				if ("1".equals(jsonObj.getString("result"))) {
					JSONArray dataArray = jsonObj
							.getJSONArray("data");

					activity.schoolNames = new String[dataArray.length()];

					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject temp = dataArray.getJSONObject(i);
						activity.schoolNames[i] = temp.getString("name");
					}
				}
			}
		} catch (Exception e) {
			// A failure partway through, such as an entry without a name, discards the half-filled
			// array and leaves schoolNames null.
			activity.schoolNames = null;
			e.printStackTrace();
		}

		activity.schoolLoading = false;
	}
}

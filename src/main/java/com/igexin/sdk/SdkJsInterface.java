package com.igexin.sdk;

import android.content.Context;
import android.webkit.JavascriptInterface;

import unnamed.TaskInfo;

/**
 * 网页弹框中的 JS 对象 "sdk"：关闭弹框、做消息中的某个动作、取 clientid 和消息的透传内容。
 */
public final class SdkJsInterface {
	final GexinSdkActivity activity;
	final Context context;
	final String groupId;
	final String msgId;
	final TaskInfo task;

	public SdkJsInterface(GexinSdkActivity activity, Context context, String groupId, String msgId, TaskInfo task) {
		this.activity = activity;
		this.context = context;
		this.groupId = groupId;
		this.msgId = msgId;
		this.task = task;
	}

	@JavascriptInterface
	public void close() {
		activity.finish();
	}

	/** 关闭弹框并让服务做动作 actionId */
	@JavascriptInterface
	public void doAction(String actionId) {
		// The broadcast goes out before finish, so the action is reported even though the page
		// closes.
		context.sendBroadcast(GexinSdkActivity.createIntent(activity, groupId, msgId, actionId));
		activity.finish();
	}

	@JavascriptInterface
	public String getClientId() {
		return SdkApi.getClientId();
	}

	@JavascriptInterface
	public String getPayload() {
		// null when the dialog has no task.
		return task == null ? null : task.getPayload();
	}
}

package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一条推送消息：编号、所属应用(groupId，即 appid)、通知设置和按顺序排列的动作。
 * 动作以 actionid 相互指引(按钮、点击通知后做哪个动作)。保存在 GexinMsgService.tasks 中，键为 "msgId:groupId"。
 */
public final class TaskInfo {
	private String msgId;
	private String groupId;
	private String payload;
	private ConfigInfo config;
	private final List<BaseMessage> actions = new ArrayList<BaseMessage>();
	private final Map<String, JSONObject> actionJson = new HashMap<String, JSONObject>();

	public final String getMsgId() {
		return msgId;
	}

	public final void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public final String getGroupId() {
		return groupId;
	}

	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public final String getKey() {
		// Same form as the tasks map key. For example, msgId "m1" and groupId "g1" give "m1:g1"; a
		// null part becomes "null".
		return msgId + ":" + groupId;
	}

	public final String getPayload() {
		return payload;
	}

	public final void setPayload(String payload) {
		this.payload = payload;
	}

	public final ConfigInfo getConfig() {
		return config;
	}

	public final void setConfig(ConfigInfo config) {
		this.config = config;
	}

	public final List<BaseMessage> getActions() {
		// Returns the live list, not a copy.
		return actions;
	}

	public final void addAction(BaseMessage action, JSONObject json) {
		actions.add(action);
		// Keyed by task id. A second action with the same id replaces the stored JSON, but both
		// actions stay in the list.
		actionJson.put(action.getTaskId(), json);
	}

	public final BaseMessage getAction(String actionId) {
		// Returns the first match in list order; actionId must not be null.
		for (BaseMessage action : actions)
			if (actionId.equals(action.getTaskId()))
				return action;
		return null;
	}

	/** 动作原来的 JSON；type 为动作类别，do 为它之后的动作 */
	public final JSONObject getActionJson(String actionId) {
		return actionJson.get(actionId);
	}
}

package unnamed;

/**
 * 数据库任务完成后发给服务的消息。-980948 表示配置已从数据库读入。
 */
public final class ConfigMessage {
	public int code;

	public ConfigMessage(int code) {
		// DbTaskChain uses -980948 to mean the configuration has been read from the database.
		this.code = code;
	}
}

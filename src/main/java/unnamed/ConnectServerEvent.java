package unnamed;

/**
 * 发给服务的消息：先连上推送服务器再登录。
 */
public final class ConnectServerEvent {
}

// Stands in for the streaming module's SessionInfo (push session data); LiveClient only declares a field of it
package media.live.session;

public class SessionInfo {
}

package auditing.api;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The connection that AuditingDB falls back to when it is given none. It is opened on first use
 * with the url, user and password in auditing.properties on the classpath, and the same one is
 * handed out after; callers never close it. When it can't connect, the error is printed and
 * getConn() returns null, so AuditingDB returns 0 or "".
 */
public class AuditingConnection {
	private static Connection conn=null;
	
	public static Connection getConn() {
		if (conn==null) {
			Properties props=new Properties();
			try (InputStream in=AuditingConnection.class.getResourceAsStream("/auditing.properties")) {
				props.load(in);
				conn=DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"), props.getProperty("password"));
			} catch (IOException | SQLException e) {
				e.printStackTrace();
			}
		}
		return conn;
	}
}

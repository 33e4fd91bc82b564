/*
 * Static entry points over one shared AuditingDB. auditingOperation stamps each record with a
 * fresh random UUID before inserting it, and the get...UidInfo methods forward uid-to-name
 * lookups. Overloads without a Connection pass null so that AuditingDB fetches its own; the others
 * reuse the caller's connection.
 */
package auditing.api;

import java.sql.Connection;
import java.util.UUID;

public class AuditingFunc {
	/**
	 * Created once at class load and shared by all callers. AuditingDB has no fields, so sharing
	 * it carries no state between calls.
	 */
	private static AuditingDB db=new AuditingDB();
	
	public AuditingFunc() {
		
	}
	
	/**
	 * Returns 1 on success and 0 on failure. Each call gets a new UUID, so repeating a call logs
	 * the event twice.
	 */
	public static int auditingOperation(AuditingModel auditingModel) {
		String uuid=UUID.randomUUID().toString();
		return db.insertAuditing(null, auditingModel, uuid);
	}
	
	public static int auditingOperation(Connection conn, AuditingModel auditingModel) {
		String uuid=UUID.randomUUID().toString();
		return db.insertAuditing(conn, auditingModel, uuid);
	}
	
	public static String getJobUidInfo(String jobUID) {
		return db.jobUidInfo(null, jobUID);
	}
	
	public static String getJobUidInfo(Connection conn, String jobUID) {
		return db.jobUidInfo(conn, jobUID);
	}
	
	public static String getFlowUidInfo(String flowUID) {
		return db.flowUidInfo(null, flowUID);
	}
	
	public static String getFlowUidInfo(Connection conn, String flowUID) {
		return db.flowUidInfo(conn, flowUID);
	}	
	  
	/**
	 * This lookup, and the DAG-plus-job one, come only in connection-taking form; passing null
	 * lets AuditingDB fetch a connection.
	 */
	public static String getFlowJobUidInfo(Connection conn, String flowUID, String jobUID) {
		return db.flowJobUidInfo(conn, flowUID, jobUID);
	}
	
	public static String getDAGUidInfo(String dagUID) {
		return db.dagUidInfo(null, dagUID);
	}
	
	public static String getDAGUidInfo(Connection conn, String dagUID) {
		return db.dagUidInfo(conn, dagUID);
	}	
	
	public static String getDAGJobUidInfo(Connection conn, String dagUID, String jobUID) {
		return db.dagJobUidInfo(conn, dagUID, jobUID);
	}
	
	public static String getTaskUidInfo(String taskUID) {
		return db.taskUidInfo(null, taskUID);
	}
	
	public static String getTaskUidInfo(Connection conn, String taskUID) {
		return db.taskUidInfo(conn, taskUID);
	}	

	public static String getStepUidInfo(String stepUID) {
		return db.stepUidInfo(null, stepUID);
	}
	
	public static String getStepUidInfo(Connection conn, String stepUID) {
		return db.stepUidInfo(conn, stepUID);
	}
	
	public static String getAgentUidInfo(String agentUID) {
		return db.agentUidInfo(null, agentUID);
	}
	
	public static String getAgentUidInfo(Connection conn, String agentUID) {
		return db.agentUidInfo(conn, agentUID);
	}
	
	public static String getJobGroupUidInfo(String jobGroupUID) {
		return db.jobGroupUidInfo(null, jobGroupUID);
	}
	
	public static String getJobGroupUidInfo(Connection conn, String jobGroupUID) {
		return db.jobGroupUidInfo(conn, jobGroupUID);
	}
}

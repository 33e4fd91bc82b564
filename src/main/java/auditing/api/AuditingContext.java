/*
 * Defines a fixed vocabulary of String constants: names of object kinds such as jobs, flows, DAGs,
 * tasks, agents and servers, names of operations such as login, run, suspend, edit and publish,
 * and three short level codes. It holds no state and no methods. Every field is implicitly public,
 * static and final because it sits in an interface, so each value is a compile-time constant read
 * as AuditingContext.Run and so on. Callers receive the string value, not the Java name, and in
 * places the two differ.
 */
package auditing.api;

public interface AuditingContext {
	public static final String Job = "Job";
	public static final String Flow = "Flow";
	public static final String DAG = "DAG";
	public static final String Task = "Task";
	/**
	 * Agent's text is JCSAgent, and Server on the next line is JCSServer, so the field name and
	 * its value differ.
	 */
	public static final String Agent = "JCSAgent";
	public static final String Server = "JCSServer";
	public static final String AllDevice = "All Device";
	public static final String Option = "Option";
	public static final String Log = "Log";
	public static final String TaskTable = "Task Table View";
	public static final String TaskStatus = "Task Status";
	public static final String JobDependency = "Job Dependency";	
	public static final String StepProcess = "Step(Process)";	
	public static final String JobGroup = "Job Group";	
	public static final String FlowMask = "Flow Mask";
	public static final String DAGMask = "DAG Mask";
	public static final String Login = "Login";
	public static final String LoginFail = "Login Fail";
	public static final String Logout = "Logout";	
	public static final String Run = "Run";
	public static final String Rerun = "Rerun";
	public static final String BatchRun = "Batch Run";
	public static final String ResetTxDate = "Reset TxDate";
	public static final String StopRun = "Stop Running";
	public static final String ClearStatus = "Clear Status";
	public static final String ChangeToSuccess = "Change To Success";
	public static final String ChangePriority = "Change Priority";
	public static final String ChangeTimeWindow = "Change Time Window";		
	public static final String ChangeTXDate = "Change TX Date";
	public static final String ShowDependency = "Show Dependency";
	public static final String Suspend = "Suspend";
	public static final String Resume = "Resume";
	public static final String Cancel = "Cancel";
	public static final String SignalStream = "Signal Stream";
	public static final String SyncStream = "Sync Stream";
	public static final String NonSyncStream = "Non Sync Stream";
	public static final String TruncateStream = "Truncate Stream";
	public static final String Enable = "Enable";
	public static final String Disable = "Disable";
	/**
	 * The field is named ViewAgentChart but its text reads View Job Chart, so any comparison must
	 * use that text.
	 */
	public static final String ViewAgentChart = "View Job Chart";
	public static final String ViewProperty = "View Property";
	public static final String ViewStatus = "View Status";
	public static final String View = "View";
	public static final String MonitorResource = "Monitor Resource";
	public static final String MonitorProcess = "Monitor Process";
	public static final String Edit = "Edit";
	public static final String Clean = "Clean";
	public static final String ChangeProperties = "Change Properties";
	/**
	 * Both the name and the value of retrieve are lower case, so a case-sensitive comparison
	 * against Retrieve would not match.
	 */
	public static final String retrieve = "retrieve";
	public static final String Report = "Report";
	public static final String Kill = "Kill";
	public static final String RunGroup = "Run Group";
	public static final String RevertTxDate = "Revert TxDate";
	public static final String StartLevel = "Start Level";
	public static final String None = "None";
	public static final String Skip = "Skip";
	public static final String Endpoint = "Endpoint";
	/**
	 * High, Middle and Low are the digit strings 0, 1 and 2. They compare as text, and they sort
	 * in that order only because each is a single digit.
	 */
	public static final String High = "0";
	public static final String Middle = "1";
	public static final String Low = "2";
	
	/**
	 * Further labels for system-level areas, followed by operation labels such as Start, Stop,
	 * Refresh, Update and Publish.
	 */
	public static final String ServiceModuleStatus = "Service Module Status";
	public static final String SystemConfig = "System Configuration";
	public static final String WebService = "Web Service";
	public static final String DSSPermission = "Data Protection Service-Permission";
	public static final String DSSMask = "Data Protection Service-Mask";
	public static final String DSSEncrypt = "Data Protection Service-Encrypt";
	public static final String DSSToken = "Data Protection Service-Token";
	public static final String Start = "Start";
	public static final String Stop = "Stop";
	public static final String Refresh = "Refresh";
	public static final String Update = "Update";
	public static final String Publish = "Publish";
}

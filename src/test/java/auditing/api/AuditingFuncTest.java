/*
 * Loads schema.sql through the connection from AuditingConnection.getConn(), then inserts one
 * linked set of rows, from business entity down to tasks, steps, groups and an agent, before any
 * test runs. The tests check that auditingOperation writes one fresh row per call and returns 0 on
 * a closed connection, and that each path lookup joins names with dots. Every test shares the
 * static conn and uid fields, so createRows must finish first, which @BeforeClass ensures.
 */
package auditing.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the jobs of AuditingFunc against the real database: the tables come from the shipped
 * schema.sql, and every row is inserted under fresh uids, so rows of earlier runs do no harm.
 */
public class AuditingFuncTest {
	private static Connection conn;
	/**
	 * One random suffix per run; every uid below ends with it, so the names the lookups expect
	 * stay fixed while the uids differ each run.
	 */
	private static String u=UUID.randomUUID().toString();
	private static String job="job"+u, flow="flow"+u, dag="dag"+u, step="step"+u, group="group"+u, agent="agent"+u;
	
	@BeforeClass
	public static void createRows() throws Exception {
		conn=AuditingConnection.getConn();
		try (InputStream in=AuditingFuncTest.class.getResourceAsStream("/schema.sql")) {
			conn.createStatement().execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		insert("busentity", "be"+u, "Finance");
		insert("jobcategory", "cat"+u, "Daily");
		// This link row joins category to business entity; without it the expected paths would
		// lose their leading "Finance".
		insert("busentitycategory", "cat"+u, "be"+u);
		insert("job", job, "LoadGL", "cat"+u);
		insert("jobflow", flow, "EndOfDay", "cat"+u);
		insert("jobdag", dag, "Nightly", "cat"+u);
		// Type "F" points the task at the flow and "J" at the job;
		// taskPathIsTheFlowsForTypeFAndTheJobsOtherwise expects the first date, a comma, then the
		// second date followed by the time.
		insert("task", "taskF"+u, "F", flow, "20261215", "20261216", "0930");
		insert("task", "taskJ"+u, "J", job, "20261215", "20261216", "1000");
		insert("jobstep", step, "Extract", job);
		insert("jobgroup", group, "Batch", "be"+u);
		insert("jcsagent", agent, "agent01");
	}
	
	private static void insert(String table, String... values) throws Exception {
		// Builds one placeholder per value, so three values give "(?,?,?)" in table column order;
		// no values would make repeat(-1) throw.
		PreparedStatement pstmt=conn.prepareStatement("insert into "+table+" values (?"+",?".repeat(values.length-1)+")");
		for (int i=0; i<values.length; i++)
			pstmt.setString(i+1, values[i]);
		pstmt.executeUpdate();
	}
	
	private static AuditingModel model(String userID) {
		AuditingModel model=new AuditingModel();
		model.setUserID(userID);
		model.setModule(AuditingContext.Job);
		model.setTargetType(AuditingContext.Job);
		model.setAction(AuditingContext.Run);
		model.setParameterUid(job);
		model.setLevel(AuditingContext.High);
		model.setIp("127.0.0.1");
		model.setParameterDescription("Finance.Daily.LoadGL");
		return model;
	}
	
	private static ResultSet rowsOf(String userID) throws Exception {
		PreparedStatement pstmt=conn.prepareStatement("select * from auditing where userid=?");
		pstmt.setString(1, userID);
		return pstmt.executeQuery();
	}
	
	@Test
	public void auditingOperationWritesOneRow() throws Exception {
		String user="user"+UUID.randomUUID();
		long before=System.currentTimeMillis();
		assertEquals(1, AuditingFunc.auditingOperation(model(user)));
		long after=System.currentTimeMillis();
		ResultSet rset=rowsOf(user);
		assertTrue(rset.next());
		UUID.fromString(rset.getString("auditingid"));
		// The model sets AuditingContext.High, yet the stored level is expected to read "0".
		assertEquals("Job|Job|Run|"+job+"|0|127.0.0.1|Finance.Daily.LoadGL",
				String.join("|", rset.getString("module"), rset.getString("targettype"), rset.getString("action"),
						rset.getString("parameteruid"), rset.getString("level"), rset.getString("ip"), rset.getString("parameterdescription")));
		long time=rset.getTimestamp("timestamp").getTime();
		// The timestamp must fall between the clock readings taken before and after the call, so
		// the row is stamped during the insert.
		assertTrue(before<=time && time<=after);
		assertFalse(rset.next());
		AuditingModel truncate=model("user"+UUID.randomUUID());
		truncate.setAction(AuditingContext.TruncateStream);
		assertEquals(1, AuditingFunc.auditingOperation(truncate));
		rset=rowsOf(truncate.getUserID());
		assertTrue(rset.next());
		// The TruncateStream label is stored as "Truncate Stream", with a space.
		assertEquals("Truncate Stream", rset.getString("action"));
	}
	
	@Test
	public void sameModelTwiceWritesTwoRows() throws Exception {
		AuditingModel model=model("user"+UUID.randomUUID());
		assertEquals(1, AuditingFunc.auditingOperation(conn, model));
		// Reusing the same model must still insert a second row, because auditingid is made anew
		// on each insert.
		assertEquals(1, AuditingFunc.auditingOperation(conn, model));
		ResultSet rset=rowsOf(model.getUserID());
		assertTrue(rset.next());
		String first=rset.getString("auditingid");
		assertTrue(rset.next());
		assertNotEquals(first, rset.getString("auditingid"));
	}
	
	@Test
	public void failedInsertReturnsZeroAndWritesNothing() throws Exception {
		// A second connection is opened and closed at once, so auditingOperation receives one that
		// fails on use.
		Connection closed=DriverManager.getConnection(conn.getMetaData().getURL(), conn.getMetaData().getUserName(), "");
		closed.close();
		String user="user"+UUID.randomUUID();
		assertEquals(0, AuditingFunc.auditingOperation(closed, model(user)));
		// rowsOf reads through the shared conn, which is still open, so this confirms nothing was
		// written.
		assertFalse(rowsOf(user).next());
	}
	
	@Test
	public void jobPath() {
		assertEquals("Finance.Daily.LoadGL", AuditingFunc.getJobUidInfo(job));
	}
	
	@Test
	public void flowPath() {
		assertEquals("Finance.Daily.EndOfDay", AuditingFunc.getFlowUidInfo(flow));
	}
	
	@Test
	public void flowJobPathAddsJobOnlyWhenGiven() {
		// With a null job uid the path stops at the flow name; with one, the job name is added
		// after a dot.
		assertEquals("Finance.Daily.EndOfDay", AuditingFunc.getFlowJobUidInfo(conn, flow, null));
		assertEquals("Finance.Daily.EndOfDay.LoadGL", AuditingFunc.getFlowJobUidInfo(conn, flow, job));
	}
	
	@Test
	public void dagPath() {
		assertEquals("Finance.Daily.Nightly", AuditingFunc.getDAGUidInfo(dag));
	}
	
	@Test
	public void dagJobPathAddsJobOnlyWhenGiven() {
		assertEquals("Finance.Daily.Nightly", AuditingFunc.getDAGJobUidInfo(conn, dag, null));
		assertEquals("Finance.Daily.Nightly.LoadGL", AuditingFunc.getDAGJobUidInfo(conn, dag, job));
	}
	
	@Test
	public void taskPathIsTheFlowsForTypeFAndTheJobsOtherwise() {
		// "20261215" and "20261216" plus "0930" become "20261215,202612160930" after the flow path
		// and a colon.
		assertEquals("Finance.Daily.EndOfDay:20261215,202612160930", AuditingFunc.getTaskUidInfo("taskF"+u));
		assertEquals("Finance.Daily.LoadGL:20261215,202612161000", AuditingFunc.getTaskUidInfo("taskJ"+u));
	}
	
	@Test
	public void stepPath() {
		assertEquals("Finance.Daily.LoadGL.Extract", AuditingFunc.getStepUidInfo(step));
	}
	
	@Test
	public void agentName() {
		assertEquals("agent01", AuditingFunc.getAgentUidInfo(agent));
	}
	
	@Test
	public void jobGroupPath() {
		assertEquals("Finance.Batch", AuditingFunc.getJobGroupUidInfo(group));
	}
	
	@Test
	public void uidWithNoRowGivesEmpty() {
		assertEquals("", AuditingFunc.getJobUidInfo(conn, "no"+u));
		// An unknown flow uid gives "" even when the job uid exists.
		assertEquals("", AuditingFunc.getFlowJobUidInfo(conn, "no"+u, job));
		assertEquals("", AuditingFunc.getTaskUidInfo(conn, "no"+u));
	}
	
	@Test
	public void nullConnectionFallsBackToGetConn() {
		// A null connection falls back to AuditingConnection.getConn(), so the same rows are
		// found.
		assertEquals("Finance.Daily.Nightly.LoadGL", AuditingFunc.getDAGJobUidInfo(null, dag, job));
	}
}

/*
 * Writes audit rows to an auditing table over JDBC. It also turns uid values for jobs, flows,
 * DAGs, tasks, steps, job groups and agents into readable dotted names by joining them to their
 * category and business-entity tables. Every method accepts an optional Connection. When that is
 * null, the method asks AuditingConnection for one, and if that is also null it returns 0 or an
 * empty string without querying. SQL errors are printed and swallowed, so callers see the same 0
 * or empty result as for a missing row.
 */
package auditing.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class AuditingDB {
	public AuditingDB() {		
	}
	
	/**
	 * Inserts one row keyed by the caller's uuid, copying eight columns from auditingModel in bind
	 * order and stamping the current system time. It returns the executeUpdate count: 1 when the
	 * row is written, or 0 when no connection is available or an SQLException is caught.
	 */
	public int insertAuditing(Connection conn, AuditingModel auditingModel, String uuid) {
		if (conn==null) {
			conn=AuditingConnection.getConn();
		}
		if (conn==null) return 0;
		PreparedStatement pstmt=null;
		int return_int=0;
		String sql="insert into auditing (auditingid, userid, module, targettype, action, parameteruid, level, ip, parameterdescription, timestamp) values (?,?,?,?,?,?,?,?,?,?)";
		try {
			pstmt=conn.prepareStatement(sql);
			pstmt.setString(1, uuid);
			pstmt.setString(2, auditingModel.getUserID());
			pstmt.setString(3, auditingModel.getModule());
			pstmt.setString(4, auditingModel.getTargetType());
			pstmt.setString(5, auditingModel.getAction());
			pstmt.setString(6, auditingModel.getParameterUid());
			pstmt.setString(7, auditingModel.getLevel());
			pstmt.setString(8, auditingModel.getIp());
			pstmt.setString(9, auditingModel.getParameterDescription());
			pstmt.setTimestamp(10, new Timestamp(new Date().getTime()));
			return_int=pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Only the statement is closed here; this method does not close the connection,
			// whether it was passed in or fetched above.
			try {
				if (pstmt!=null) pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		}
		return return_int;
	}
	
	/**
	 * Returns businessEntity.category.job, for example SALES.DAILY.LOADJOB. The inner joins need
	 * the job's category to have a busentitycategory link, so a job without one, or an unknown
	 * uid, gives an empty string. Only the first row is read, so a category linked to several
	 * entities yields whichever row comes first.
	 */
	public String jobUidInfo(Connection conn, String jobUID) {
		if (conn==null) {
			conn=AuditingConnection.getConn();
		}
		if (conn==null) return "";
		PreparedStatement pstmt=null;
		ResultSet rset=null;
		String returnStr="";
		String sql="select a.jobname,b.categoryname,d.busentityname from job a,jobcategory b,busentitycategory c,busentity d where a.categoryuid=b.categoryuid and a.categoryuid=c.categoryuid and c.busentityuid=d.busentityuid and a.jobuid=?";
		try {
			pstmt=conn.prepareStatement(sql);
			pstmt.setString(1,jobUID);
			rset=pstmt.executeQuery();
			if (rset.next()) {
				returnStr=rset.getString("busentityname")+"."+rset.getString("categoryname")+"."+rset.getString("jobname");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt!=null) pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		}
		return returnStr;
	}	
	
	/**
	 * Same lookup as jobUidInfo, but against jobflow keyed on jobflowuid, returning
	 * entity.category.flowname.
	 */
	public String flowUidInfo(Connection conn, String flowUID) {
		if (conn==null) {
			conn=AuditingConnection.getConn();
		}
		if (conn==null) return "";
		PreparedStatement pstmt=null;
		ResultSet rset=null;
		String returnStr="";
		String sql="select a.flowname,b.categoryname,d.busentityname from jobflow a,jobcategory b,busentitycategory c,busentity d where a.categoryuid=b.categoryuid and a.categoryuid=c.categoryuid and c.busentityuid=d.busentityuid and a.jobflowuid=?";
		try {
			pstmt=conn.prepareStatement(sql);
			pstmt.setString(1,flowUID);
			rset=pstmt.executeQuery();
			if (rset.next()) {
				returnStr=rset.getString("busentityname")+"."+rset.getString("categoryname")+"."+rset.getString("flowname");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt!=null) pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		}
		return returnStr;
	}

	/**
	 * Builds the flow lookup dynamically. With a null jobUID it matches flowUidInfo. A non-null
	 * jobUID adds job e, a second bind parameter and a fourth name part, matched by e.jobuid alone
	 * with no join condition to the flow. Example: flow ETL in category DAILY of entity SALES with
	 * job LOAD gives SALES.DAILY.ETL.LOAD, and a missing flow or job empties the whole result.
	 */
	public String flowJobUidInfo(Connection conn, String flowUID, String jobUID) {
		if (conn==null) {
			conn=AuditingConnection.getConn();
		}
		if (conn==null) return "";
		PreparedStatement pstmt=null;
		ResultSet rset=null;
		StringBuffer returnStr=new StringBuffer();
		StringBuffer sql=new StringBuffer();
		sql.append("select a.flowname, b.categoryname, d.busentityname");
		// Each jobUID test below must agree with this one, so that the column list, the table list
		// and the bound parameters stay in step.
		if (jobUID!=null)
			sql.append(", e.jobname");
		sql.append(" from jobflow a, jobcategory b, busentitycategory c, busentity d");
		if (jobUID!=null)
			sql.append(", job e");
		sql.append(" where a.categoryuid = b.categoryuid");
		sql.append(" and a.categoryuid = c.categoryuid");
		sql.append(" and c.busentityuid = d.busentityuid");
		sql.append(" and a.jobflowuid = ?");
		if (jobUID!=null)
			sql.append(" and e.jobuid = ? ");		
		try {
			pstmt=conn.prepareStatement(sql.toString());
			pstmt.setString(1,flowUID);
			if (jobUID!=null)
				pstmt.setString(2, jobUID);
			rset=pstmt.executeQuery();
			if (rset.next()) {
				returnStr.append(rset.getString("busentityname")).append(".").append(rset.getString("categoryname")).append(".").append(rset.getString("flowname"));
				if (jobUID!=null)
					returnStr.append(".").append(rset.getString("jobname"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt!=null) pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return returnStr.toString();
	}
	
	/**
	 * Same pattern as flowUidInfo for jobdag rows keyed on jobdaguid, returning
	 * entity.category.dagname.
	 */
	public String dagUidInfo(Connection conn, String dagUID) {
		if (conn==null) {
			conn=AuditingConnection.getConn();
		}
		if (conn==null) return "";
		PreparedStatement pstmt=null;
		ResultSet rset=null;
		String returnStr="";
		String sql="select a.dagname,b.categoryname,d.busentityname from jobdag a,jobcategory b,busentitycategory c,busentity d where a.categoryuid=b.categoryuid and a.categoryuid=c.categoryuid and c.busentityuid=d.busentityuid and a.jobdaguid=?";
		try {
			pstmt=conn.prepareStatement(sql);
			pstmt.setString(1,dagUID);
			rset=pstmt.executeQuery();
			if (rset.next()) {
				returnStr=rset.getString("busentityname")+"."+rset.getString("categoryname")+"."+rset.getString("dagname");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt!=null) pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		}
		return returnStr;
	}	
	
	/**
	 * DAG counterpart of flowJobUidInfo. A null jobUID yields entity.category.dag; a non-null one
	 * appends .jobname from a job row matched only by e.jobuid.
	 */
	public String dagJobUidInfo(Connection conn, String dagUID, String jobUID) {
		if (conn==null) {
			conn=AuditingConnection.getConn();
		}
		if (conn==null) return "";
		PreparedStatement pstmt=null;
		ResultSet rset=null;
		StringBuffer returnStr=new StringBuffer();
		StringBuffer sql=new StringBuffer();
		sql.append("select a.dagname, b.categoryname, d.busentityname");
		if (jobUID!=null)
			sql.append(", e.jobname");
		sql.append(" from jobdag a, jobcategory b, busentitycategory c, busentity d");
		if (jobUID!=null)
			sql.append(", job e");
		sql.append(" where a.categoryuid = b.categoryuid");
		sql.append(" and a.categoryuid = c.categoryuid");
		sql.append(" and c.busentityuid = d.busentityuid");
		sql.append(" and a.jobdaguid = ?");
		if (jobUID!=null)
			sql.append(" and e.jobuid = ? ");		
		try {
			pstmt=conn.prepareStatement(sql.toString());
			pstmt.setString(1,dagUID);
			if (jobUID!=null)
				pstmt.setString(2, jobUID);
			rset=pstmt.executeQuery();
			if (rset.next()) {
				returnStr.append(rset.getString("busentityname")).append(".").append(rset.getString("categoryname")).append(".").append(rset.getString("dagname"));
				if (jobUID!=null)
					returnStr.append(".").append(rset.getString("jobname"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt!=null) pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return returnStr.toString();
	}	
	
	/**
	 * Reads the task row and resolves the owning flow or job name through flowUidInfo or
	 * jobUidInfo on the same, now non-null, connection. It then appends a colon, txdate, a comma,
	 * and taskdate directly followed by tasktime.
	 */
	public String taskUidInfo(Connection conn, String taskUID) {
		if (conn==null) {
			conn=AuditingConnection.getConn();
		}
		if (conn==null) return "";
		PreparedStatement pstmt=null;
		ResultSet rset=null;
		String returnStr="";
		String sql="select tasktype,jobandflowuid,txdate,taskdate,tasktime from task where taskuid=?";
		try {
			pstmt=conn.prepareStatement(sql);
			pstmt.setString(1,taskUID);
			rset=pstmt.executeQuery();
			if (rset.next()) {
				// Task type F means jobandflowuid holds a flow uid, and every other value is
				// treated as a job uid. If the nested lookup finds nothing, the result starts with
				// the colon.
				if (rset.getString("tasktype").equals("F")) {
					returnStr=flowUidInfo(conn, rset.getString("jobandflowuid"));
				}
				else {
					returnStr=jobUidInfo(conn, rset.getString("jobandflowuid"));
				}
				// Example: job SALES.DAILY.LOAD with txdate T, taskdate D and tasktime H gives
				// SALES.DAILY.LOAD:T,DH. A null date column appears as the text null.
				returnStr=returnStr+":"+rset.getString("txdate")+","+rset.getString("taskdate")+rset.getString("tasktime");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt!=null) pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		}
		return returnStr;
	}	

	/**
	 * Resolves a step through its job, category and business entity into four parts,
	 * entity.category.job.step. It is empty if any link in that chain is missing.
	 */
	public String stepUidInfo(Connection conn, String stepUID) {
		if (conn==null) {
			conn=AuditingConnection.getConn();
		}
		if (conn==null) return "";
		PreparedStatement pstmt=null;
		ResultSet rset=null;
		String returnStr="";
		String sql="select a.stepname,b.jobname,c.categoryname,e.busentityname from jobstep a, job b,jobcategory c,busentitycategory d,busentity e where a.jobuid=b.jobuid and b.categoryuid=c.categoryuid and c.categoryuid=d.categoryuid and d.busentityuid=e.busentityuid and a.stepuid=?";
		try {
			pstmt=conn.prepareStatement(sql);
			pstmt.setString(1,stepUID);
			rset=pstmt.executeQuery();
			if (rset.next()) {
				returnStr=rset.getString("busentityname")+"."+rset.getString("categoryname")+"."+rset.getString("jobname")+"."+rset.getString("stepname");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt!=null) pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		}
		return returnStr;
	}
	
	/**
	 * Job groups join directly to a business entity, so the result has only two parts,
	 * entity.jobgroupname.
	 */
	public String jobGroupUidInfo(Connection conn, String jobGroupUID) {
		if (conn==null) {
			conn=AuditingConnection.getConn();
		}
		if (conn==null) return "";
		PreparedStatement pstmt=null;
		ResultSet rset=null;
		String returnStr="";
		String sql="select a.jobgroupname,b.busentityname from jobgroup a,busentity b where a.busentityuid=b.busentityuid and a.jobgroupuid=?";
		try {
			pstmt=conn.prepareStatement(sql);
			pstmt.setString(1,jobGroupUID);
			rset=pstmt.executeQuery();
			if (rset.next()) {
				returnStr=rset.getString("busentityname")+"."+rset.getString("jobgroupname");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt!=null) pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		}
		return returnStr;
	}
	
	/**
	 * Agents are not joined to categories, so this returns the bare agentname, or an empty string
	 * for an unknown uid.
	 */
	public String agentUidInfo(Connection conn, String agentUID) {
		if (conn==null) {
			conn=AuditingConnection.getConn();
		}
		if (conn==null) return "";
		PreparedStatement pstmt=null;
		ResultSet rset=null;
		String returnStr="";
		String sql="select agentname from jcsagent where agentuid=?";
		try {
			pstmt=conn.prepareStatement(sql);
			pstmt.setString(1, agentUID);
			rset=pstmt.executeQuery();
			if (rset.next()) {
				returnStr=rset.getString("agentname");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (pstmt!=null) pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}		
		return returnStr;
	}
}

import java.net.InetAddress;

import auditing.api.AuditingContext;
import auditing.api.AuditingFunc;
import auditing.api.AuditingModel;

/**
 * Records that a user ran a job, as a caller of the library does, and prints the job's path and
 * what auditingOperation returns. Usage: AuditingExample <userID> <jobUID>
 */
public class AuditingExample {
	public static void main(String[] args) throws Exception {
		String path=AuditingFunc.getJobUidInfo(args[1]);
		AuditingModel model=new AuditingModel();
		model.setUserID(args[0]);
		model.setModule(AuditingContext.Job);
		model.setTargetType(AuditingContext.Job);
		model.setAction(AuditingContext.Run);
		model.setParameterUid(args[1]);
		model.setLevel(AuditingContext.High);
		model.setIp(InetAddress.getLocalHost().getHostAddress());
		model.setParameterDescription(path);
		System.out.println(path);
		System.out.println(AuditingFunc.auditingOperation(model));
	}
}

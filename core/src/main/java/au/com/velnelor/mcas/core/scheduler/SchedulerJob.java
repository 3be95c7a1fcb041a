package au.com.velnelor.mcas.core.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.rpc.Stub;
import javax.xml.rpc.handler.HandlerInfo;

import org.quartz.InterruptableJob;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;
import org.quartz.UnableToInterruptJobException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.core.io.InputStreamResource;

import weblogic.wsee.security.unt.ClientUNTCredentialProvider;
import weblogic.xml.crypto.wss.provider.CredentialProvider;

/**
 * Base class for all scheduler based jobs.
 */
public abstract class SchedulerJob implements Job , StatefulJob, InterruptableJob {
    protected static final String APPLICATION_CONTEXT_KEY = "applicationContext";
    protected static final String LOGGING_TRANSACTION_KEY = "ProcessId";
    private static final String SECURITY_HEADER_CLIENT_ID = "CLIENT_ID";
    private static final String SECURITY_HEADER_PASSWORD = "PASSWORD";
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Designates a job as {@link org.quartz.InterruptableJob interruptable}.
     */
    protected volatile boolean interrupted = false;

    /** Captures whether the current job was completed successfully or not. */
    private boolean success;
    
    /** Input stream resource that needs to be sent for failure. */
    private InputStreamResource inputStreamResource;
    
	/** Determines whether notification is required. */
	private String notify;
  
  
	/** The "subject" to use when running under a pre-defined batch account (ie, Job). */
	private String runAs;

	/**
     * {@inheritDoc}
     */
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
    	// This is not in a try/finally, so if executeTrigger throws, the MDC entry stays on this
    	// worker thread until the next job's setup overwrites it.
    	setupExecutionContext();
    	executeTrigger(context);
        clearExecutionContext();   
    }

	private void clearExecutionContext() {
		// clear the MDC context data.  Good practice here.
        MDC.clear();
	}

	private void setupExecutionContext() {
		// A fresh random id per run lets all log lines from one execution be grouped under the
		// ProcessId key.
		final UUID transactionId = UUID.randomUUID();
        MDC.put(LOGGING_TRANSACTION_KEY, transactionId.toString());
	}

    /**
     * Retrieves the user that batch jobs run as, as defined in the JobDetail.
     *
     * @return the username used for login.
     */
    @SuppressWarnings("UnusedDeclaration")
	protected String loginAsBatch() {
        return getRunAs();
    }

	private void executeTrigger(final JobExecutionContext context) throws JobExecutionException {
		// The order matters: the pre step must put a JobContext into the result before the post
		// step casts and updates it. The pre step also resets success to true, so executeJob only
		// needs to call setSuccess(false) on failure.
		setPreProcessingJobContext(context);
		executeJob(context);
		setPostProcessingJobContext(context);
	}

	private void setPreProcessingJobContext(final JobExecutionContext context) {
		setSuccess(true);
		JobContext result = new JobContext();
		if(logger.isDebugEnabled()){
			// new Boolean(String) is true only for "true" in any case; a null or any other notify
			// value gives false.
			logger.debug("Received Notification required values as:" + new Boolean(getNotify()));
		}
		result.setNotificationRequired(new Boolean(getNotify()));
		context.setResult(result);
	}

	private void setPostProcessingJobContext(final JobExecutionContext context) {
		// This assumes executeJob left the JobContext from the pre step in place. Any other result
		// object throws ClassCastException, and a null result throws NullPointerException.
		JobContext result = (JobContext) context.getResult();
		// The resource is set only when non-null, so a null value never overwrites one already on
		// the context.
		if(null != getInputStreamResource()){
			result.setInputStreamResource(inputStreamResource);
		}
		result.setSuccess(isSuccess());
		if(logger.isDebugEnabled()){
			logger.debug("Setting Job Result as:" + isSuccess());
		}
		context.setResult(result);
	}

	/**
     * Executes the {@link JobExecutionContext context} for the current job.
     *
     * @param context a {@link JobExecutionContext} for the current job execution.
     * @throws JobExecutionException if the job execution fails.
     */    
    protected abstract void executeJob(JobExecutionContext context) throws JobExecutionException;

    /**
     * Retrieves the configured run-as user.
     *
     * @return the "run-as" user for this particular job.
     */
    public String getRunAs() {
        return runAs;
    }

    /**
     * Sets the configured run-as user.
     *
     * @param runAs the "run-as" user for this particular job.
     */
    public void setRunAs(String runAs) {
        this.runAs = runAs;
    }

    /**
     * {@inheritDoc}
     */
    public void interrupt() throws UnableToInterruptJobException {
        if (logger.isWarnEnabled()) {
            logger.warn("Job Interrupted. Job Name:" + getClass().getName());
        }
        // This only sets the flag. executeJob implementations have to poll interrupted for the
        // interrupt to have any effect.
        interrupted = true;
    }

	/**
	 * Checks if is success.
	 *
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * Sets the success.
	 *
	 * @param success the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Gets the input stream resource.
	 *
	 * @return the inputStreamResource
	 */
	public InputStreamResource getInputStreamResource() {
		return inputStreamResource;
	}

	/**
	 * Sets the input stream resource.
	 *
	 * @param inputStreamResource the inputStreamResource to set
	 */
	public void setInputStreamResource(InputStreamResource inputStreamResource) {
		this.inputStreamResource = inputStreamResource;
	}
	
    /**
     * Retrieves the configured notify value.
     *
     * @return the notify which determines whether an alert has to be sent or not.
     */
    public String getNotify() {
        return notify;
    }

    /**
     * Sets the configured notify value.
     *
     * @param notify determines whether an alert has to be sent or not.
     */
    public void setNotify(String notify) {
        this.notify = notify;
    }

	
	
	/**
	 * Adds the credentials to security header for webservice calls requiring
	 * credentials. The CLIENT_ID and PASSWORD are read from the handler config
	 * of the handler info.
	 *
	 * @param stub
	 *          the stub
	 * @param handlerInfo
	 *          the handler info
	 */
	public static void addCredentialsToSecurityHeader(final Stub stub,
			                                          final HandlerInfo handlerInfo) {		
		// Both config entries must be present. A missing CLIENT_ID or PASSWORD throws
		// NullPointerException at getBytes, unlike SecurityHeaderAdvice, which skips missing
		// credentials.
		String clientId = (String) handlerInfo.
				getHandlerConfig().
				get(SECURITY_HEADER_CLIENT_ID);
		String password = (String) handlerInfo.
				getHandlerConfig().
				get(SECURITY_HEADER_PASSWORD);
		List<CredentialProvider> credProviders = new ArrayList<CredentialProvider>();
		// getBytes uses the platform default charset, so non-ASCII credentials depend on the JVM
		// encoding.
		credProviders.add(new ClientUNTCredentialProvider(clientId.getBytes(),
				                                          password.getBytes()));
		stub._setProperty("weblogic.wsee.security.wss.CredentialProviderList", credProviders);
	}
}

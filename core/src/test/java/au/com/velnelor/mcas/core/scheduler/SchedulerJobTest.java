/*
 * Runs SchedulerJob subclasses in a real Quartz scheduler and checks the JobContext each run
 * leaves as its job result, including how the notify flag and success combine, and the logging
 * process id. A job listener hands each run's result and the listener thread's MDC value to the
 * test thread through a blocking queue, so the test waits for the job without sleeping.
 */
package au.com.velnelor.mcas.core.scheduler;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.listeners.JobListenerSupport;
import org.quartz.simpl.PropertySettingJobFactory;
import org.slf4j.MDC;
import org.springframework.core.io.InputStreamResource;

public class SchedulerJobTest {

	/**
	 * ReportJob is public and static with a public setter, so PropertySettingJobFactory can create
	 * it and fill outcome from the job data.
	 */
	public static class ReportJob extends SchedulerJob {
		/**
		 * Written on a scheduler worker thread and read on the test thread, hence volatile.
		 */
		static volatile String processId;

		private String outcome;

		public void setOutcome(String outcome) {
			this.outcome = outcome;
		}

		@Override
		protected void executeJob(JobExecutionContext context) {
			processId = MDC.get(LOGGING_TRANSACTION_KEY);
			// An empty stream is enough for the result to carry a non-null resource.
			setInputStreamResource(new InputStreamResource(new ByteArrayInputStream(new byte[0])));
			if ("failed".equals(outcome)) {
				setSuccess(false);
			}
		}
	}

	@Test
	public void schedulerRunsTheJobAndGetsItsContext() throws Exception {
		Properties properties = new Properties();
		// A single worker thread runs the two jobs one after the other; skipUpdateCheck stops
		// Quartz from checking online for updates.
		properties.setProperty("org.quartz.threadPool.threadCount", "1");
		properties.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		Scheduler scheduler = new StdSchedulerFactory(properties).getScheduler();
		scheduler.setJobFactory(new PropertySettingJobFactory());
		final BlockingQueue<Object[]> runs = new LinkedBlockingQueue<Object[]>();
		scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
			public String getName() {
				return "runs";
			}

			@Override
			public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
				// Read on the listener thread after the job finishes; the test expects no
				// ProcessId entry left there by then.
				runs.add(new Object[] { context.getResult(), MDC.get("ProcessId") });
			}
		});
		scheduler.start();
		try {
			scheduler.scheduleJob(JobBuilder.newJob(ReportJob.class).usingJobData("notify", "true").build(),
					TriggerBuilder.newTrigger().startNow().build());
			// The wait is capped at 30 seconds, and on timeout poll returns null.
			Object[] run = runs.poll(30, TimeUnit.SECONDS);
			JobContext result = (JobContext) run[0];
			assertTrue(result.isSuccess());
			// Job data notify=true together with a successful run is expected to require a
			// notification.
			assertTrue(result.isNotificationRequired());
			assertNotNull(result.getInputStreamResource());
			assertNotNull(ReportJob.processId);
			assertNull(run[1]);

			// No notify entry here, and outcome=failed makes the job mark itself unsuccessful, so
			// neither flag is expected to be set.
			scheduler.scheduleJob(JobBuilder.newJob(ReportJob.class).usingJobData("outcome", "failed").build(),
					TriggerBuilder.newTrigger().startNow().build());
			result = (JobContext) runs.poll(30, TimeUnit.SECONDS)[0];
			assertFalse(result.isSuccess());
			assertFalse(result.isNotificationRequired());
		} finally {
			// true makes shutdown wait for any running job to finish.
			scheduler.shutdown(true);
		}
	}

	@Test
	public void interruptSetsTheFlag() throws Exception {
		ReportJob job = new ReportJob();
		// interrupt works on a job built directly, with no scheduler, and sets the protected
		// interrupted field.
		job.interrupt();
		assertTrue(job.interrupted);
	}
}

/*
 * Converts between crontab lines and CronInfo objects. toCmd builds a command that appends both
 * stdout and stderr to a log file, and toCronModel splits a crontab line into its schedule and its
 * command.
 */
package com.fensabex.juststore.cron.transformers;

import com.fensabex.juststore.cron.model.CronInfo;
import com.fensabex.juststore.cron.service.CronServiceImpl;

import java.nio.file.Path;

public class CronCommandTransformer {
	public static String toCmd(Path pathToScript, Path pathToLog) {
		return pathToScript + " >> " + pathToLog + " 2>&1";
	}

	public static CronInfo toCronModel(String cronEntry) {
		cronEntry = cronEntry.trim();
		// Shorthand expressions (e.g. "@daily") take one field instead of five
		boolean isShortHandExp = false;
		for (String allowed_cron_expression : CronServiceImpl.allowed_cron_expressions) {
			// Prefix match: the entry only needs to start with an allowed shorthand expression.
			if (cronEntry.startsWith(allowed_cron_expression)) {
				isShortHandExp = true;
				break;
			}
		}
		String cronExpression;
		String cronCmd = "";
		int cmdStartPos;
		String[] parts = cronEntry.split("\\s+");
		if (isShortHandExp) {
			cronExpression = parts[0];
			cmdStartPos = 1;
		} else {
			// Fewer than five tokens here makes the array access throw
			// ArrayIndexOutOfBoundsException; for "0 5 * * * /a.sh >> /l 2>&1" the expression is
			// "0 5 * * *".
			cronExpression = parts[0] + " " + parts[1] + " " + parts[2] + " " + parts[3] + " " + parts[4];
			cmdStartPos = 5;
		}

		for (int i = cmdStartPos; i < parts.length; i++) {
			// Tokens are rejoined with single spaces, so runs of whitespace inside the command
			// collapse.
			cronCmd += " " + parts[i] + "";
		}
		cronCmd = cronCmd.trim();
		return new CronInfo(cronCmd, cronExpression);
	}
}

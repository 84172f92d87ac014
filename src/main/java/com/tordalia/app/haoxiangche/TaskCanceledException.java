/*
 * Unchecked exception for a cancelled task. Its four constructors mirror those of
 * RuntimeException, so callers need not declare it.
 */
package com.tordalia.app.haoxiangche;

public class TaskCanceledException extends RuntimeException{
	private static final long serialVersionUID = -851226480904538252L;

	public TaskCanceledException() {
		super();
	}

	public TaskCanceledException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public TaskCanceledException(String detailMessage) {
		super(detailMessage);
	}

	public TaskCanceledException(Throwable throwable) {
		super(throwable);
	}
}

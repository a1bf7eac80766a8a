package com.fensabex.juststoredomain.model.error;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The body of an error answer.
 */
@Getter
@AllArgsConstructor
public class ErrorResponse {
	private final String message;
	private final int status;
}

package com.library.dto;

import java.io.Serializable;

/**
 * Data of an answer that carries none.
 */
public class EmptyDto implements Serializable {
}

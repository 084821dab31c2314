// Stand-in for the report platform's table data error.
package com.fr.general.data;

/** Raised when table data cannot be read. */
public class TableDataException extends Exception {
}

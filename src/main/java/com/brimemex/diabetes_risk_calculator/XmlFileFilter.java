/*
 * Accepts a file whose name ends in ".xml", matched case-sensitively.
 */
package com.brimemex.diabetes_risk_calculator;

import java.io.File;
import java.io.FilenameFilter;

public class XmlFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
        return filename.endsWith(".xml");
    }

}

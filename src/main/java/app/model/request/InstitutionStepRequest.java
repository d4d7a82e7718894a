/*
 * Request holding one list of institutions, read through its only getter.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;
import java.util.List;

public class InstitutionStepRequest extends McpRequest {

	private List institutionsList;

	public List getInstitutionsList() {
		return institutionsList;
	}
}

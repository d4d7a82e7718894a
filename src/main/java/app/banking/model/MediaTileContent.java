/*
 * Response model holding one string of media tile content, returned exactly as set.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class MediaTileContent extends McpResponse {
	private String mediaTileContent;

	
	public String getMediaTileContent() {
		return mediaTileContent;
	}

	public void setMediaTileContent(String mediaTileContent) {
		this.mediaTileContent = mediaTileContent;
	}

}

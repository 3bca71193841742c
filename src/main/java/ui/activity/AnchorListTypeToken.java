/*
 * Binds the shared response parser to a list of AnchorInfo.
 */
package ui.activity;

import entity.AnchorInfo;

import java.util.List;

import app.http.AppResponseParser;

public final class AnchorListTypeToken extends AppResponseParser<List<AnchorInfo>> {
}

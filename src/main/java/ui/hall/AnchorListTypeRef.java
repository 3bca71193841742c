package ui.hall;

import app.http.AppResponseParser;

import entity.AnchorInfo;

import java.util.List;

// 空子类，用于保留 List<AnchorInfo> 的泛型信息
public final class AnchorListTypeRef extends AppResponseParser<List<AnchorInfo>> {
}

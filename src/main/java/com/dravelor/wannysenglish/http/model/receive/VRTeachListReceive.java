/*
 * Holds a list of VrSceneListInfo entries and extends no BaseReceive, so it has no wrapper and no
 * ERROR_Param_Format field.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.VrSceneListInfo;

import java.util.List;

public class VRTeachListReceive{

    private List<VrSceneListInfo> list;

    public List<VrSceneListInfo> getList() {
        return list;
    }

    public void setList(List<VrSceneListInfo> list) {
        this.list = list;
    }
}

/*
 * Response whose data combines a tree_pic string, a LevelInfo, an ExpointsInfo and a list of
 * EnergyInfo entries, each stored and returned unchanged through its accessors.
 */
package com.dravelor.wannysenglish.http.model.receive;

import com.dravelor.wannysenglish.entity.EnergyInfo;
import com.dravelor.wannysenglish.entity.ExpointsInfo;
import com.dravelor.wannysenglish.entity.LevelInfo;

import java.util.List;

public class TreeDataReceive extends BaseReceive<TreeDataReceive.TreeDataReceiveData>{

    public static class TreeDataReceiveData extends BaseReceiveData {

        /**
         * A plain string, stored as given.
         */
        private String tree_pic;
        private LevelInfo level_info;
        /**
         * The field is spelled exppoints_info but its type is ExpointsInfo; GetResultReceive uses
         * the same field name with ResultExppointsInfo, so the two values are different types.
         */
        private ExpointsInfo exppoints_info;
        /**
         * Named list, so its accessors are getList and setList; it is null until set.
         */
        private List<EnergyInfo> list;

        public String getTree_pic() {
            return tree_pic;
        }

        public void setTree_pic(String tree_pic) {
            this.tree_pic = tree_pic;
        }

        public LevelInfo getLevel_info() {
            return level_info;
        }

        public void setLevel_info(LevelInfo level_info) {
            this.level_info = level_info;
        }

        public ExpointsInfo getExppoints_info() {
            return exppoints_info;
        }

        public void setExppoints_info(ExpointsInfo exppoints_info) {
            this.exppoints_info = exppoints_info;
        }

        public List<EnergyInfo> getList() {
            return list;
        }

        public void setList(List<EnergyInfo> list) {
            this.list = list;
        }
    }
}

/*
 * Holds one dispatch order record as plain fields with a getter and setter each and no other
 * logic. Values are stored and returned unchanged, references included. Unset fields read as null,
 * or 0 for the two long timestamps.
 */
package com.evterio.newtimes_center.page.model;

import java.util.List;

public class DispatchOrderInfo {


        /**
         * address and locality are separate Strings; nothing here combines or checks them.
         */
        private String address;
        private String appCode;
        private String companyId;
        /**
         * Creation and update times each come as text and as a long (ctime/ctimeStamp,
         * utime/utimeStamp). Each pair is set independently, so its two forms can disagree or one
         * can be missing.
         */
        private String ctime;
        private long ctimeStamp;
        /**
         * cuserId and uuserId are separate ids with no relation enforced here.
         */
        private String cuserId;
        private String details;
        private String isDel;
        private String locality;
        private String operationTime;
        /**
         * phone is stored as given, with no format check.
         */
        private String phone;
        /**
         * replyId, replyMessage, replyTime and replyImages are independent fields, so a reply
         * message can exist without a time or images.
         */
        private String replyId;
        private String replyMessage;
        private String replyTime;
        private String serveId;
        /**
         * serveType and status are free Strings, and no allowed values are checked.
         */
        private String serveType;
        private String status;
        private String userName;
        private String utime;
        private long utimeStamp;
        private String uuserId;
        /**
         * The field keeps its leading underscore, and so do its accessors get_id and set_id.
         */
        private String _id;
        /**
         * Null until set.
         */
        private List<String> replyImages;

        public String getAddress() {
            return address;
        }

        public String getAppCode() {
            return appCode;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCtime() {
            return ctime;
        }

        /**
         * Returns 0 when never set, because the field is a primitive long.
         */
        public long getCtimeStamp() {
            return ctimeStamp;
        }

        public String getCuserId() {
            return cuserId;
        }

        public String getDetails() {
            return details;
        }

        public String getIsDel() {
            return isDel;
        }

        public String getLocality() {
            return locality;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getReplyId() {
            return replyId;
        }

        /**
         * Returns the stored list itself, so adding to it changes this record.
         */
        public List<String> getReplyImages() {
            return replyImages;
        }

        public String getReplyMessage() {
            return replyMessage;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getServeId() {
            return serveId;
        }

        public String getServeType() {
            return serveType;
        }

        public String getStatus() {
            return status;
        }

        public String getUserName() {
            return userName;
        }

        public String getUtime() {
            return utime;
        }

        public long getUtimeStamp() {
            return utimeStamp;
        }

        public String getUuserId() {
            return uuserId;
        }

        public String get_id() {
            return _id;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setCtimeStamp(long ctimeStamp) {
            this.ctimeStamp = ctimeStamp;
        }

        public void setCuserId(String cuserId) {
            this.cuserId = cuserId;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public void setLocality(String locality) {
            this.locality = locality;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        /**
         * Keeps the caller's list by reference, so later edits to it show through getReplyImages.
         */
        public void setReplyImages(List<String> replyImages) {
            this.replyImages = replyImages;
        }

        public void setReplyMessage(String replyMessage) {
            this.replyMessage = replyMessage;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public void setServeId(String serveId) {
            this.serveId = serveId;
        }

        public void setServeType(String serveType) {
            this.serveType = serveType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        /**
         * Any long is accepted, including one smaller than ctimeStamp.
         */
        public void setUtimeStamp(long utimeStamp) {
            this.utimeStamp = utimeStamp;
        }

        public void setUuserId(String uuserId) {
            this.uuserId = uuserId;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

}
